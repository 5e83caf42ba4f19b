#!/usr/bin/env bash
# Does for Maven what the Android Gradle plugin would: makes every AAR's classes.jar a plain jar in
# the local repository, links all resources with Debian's aapt v1, compiles the
# R classes (app + every library package) and writes Robolectric's test_config.properties.
# Run before `mvn`; extra Maven flags (e.g. -Dmaven.repo.local=...) come from $MVN_ARGS.
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip; }
B=$PWD/build/android; MVN="mvn -q -B ${MVN_ARGS:-}"
rm -rf "$B"; mkdir -p "$B/aar" "$B/gen" "$B/r/com/android/tools" "$B/empty"

strip() { sed 's/\x1b\[[0-9;]*m//g' | tail -1; }
LR=$(cd "$B" && $MVN org.apache.maven.plugins:maven-help-plugin:3.5.1:evaluate -Dexpression=settings.localRepository -DforceStdout | strip)
# Put a file into the local repository as if `mvn install` had: Maven then takes it whatever the remote repositories say.
install() { mkdir -p "${2%/*}"; cp "$1" "$2"; grep -qsx "${2##*/}>=" "${2%/*}/_remote.repositories" || echo "${2##*/}>=" >> "${2%/*}/_remote.repositories"; }

# 1. Build extension (no code, just a Plexus component): Maven then puts <type>aar</type> dependencies on the
#    class path as jars, i.e. it takes g/a/v/a-v.jar, which step 5 makes from the AAR's classes.jar.
mkdir -p "$B/ext/META-INF/plexus"
cat > "$B/ext/META-INF/plexus/components.xml" <<'XML'
<component-set><components><component>
  <role>org.apache.maven.artifact.handler.ArtifactHandler</role><role-hint>aar</role-hint>
  <implementation>org.apache.maven.artifact.handler.DefaultArtifactHandler</implementation>
  <configuration><type>aar</type><extension>jar</extension><language>java</language><addedToClasspath>true</addedToClasspath></configuration>
</component></components></component-set>
XML
jar cfM "$B/ext.jar" -C "$B/ext" META-INF
echo '<project><modelVersion>4.0.0</modelVersion><groupId>local.android</groupId><artifactId>aar-as-jar</artifactId><version>1</version></project>' > "$B/ext.pom"
X=$LR/local/android/aar-as-jar/1; install "$B/ext.jar" $X/aar-as-jar-1.jar; install "$B/ext.pom" $X/aar-as-jar-1.pom

# 2. Collect the dependency graph (POMs only, no jars yet).
$MVN org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree -DoutputFile="$B/tree.txt" | strip
pom() { echo "$LR/${1//.//}/$2/$3/$2-$3.pom"; }
# 3. AARs: declared <type>aar</type>, or published with <packaging>aar</packaging> (Gradle POMs omit the type).
grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:(jar|aar):[^:]+:[a-z]+' "$B/tree.txt" | cut -d: -f1-4 | sort -u |
while IFS=: read g a t v; do
  if [ $t = aar ] || grep -qs '<packaging>aar</packaging>' "$(pom $g $a $v)"; then echo "$g:$a:$v"; fi
done | sort -u > "$B/aars.txt"
# 4. Download them in one go.
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
  while IFS=: read g a v; do echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"; done < "$B/aars.txt"
  echo '</dependencies></project>'; } > "$B/aars-pom.xml"
$MVN -f "$B/aars-pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.8.1:resolve > /dev/null
# 5. classes.jar -> local repository as the jar of the same coordinates; res + manifest -> build/android/aar/<g>:<a>
#    (highest version of each wins there).
while IFS=: read g a v; do
  d="$LR/${g//.//}/$a/$v"
  if [ ! -f "$d/$a-$v.jar" ]; then
    unzip -p "$d/$a-$v.aar" classes.jar > "$B/classes.jar" 2>/dev/null || jar cfM "$B/classes.jar" -C "$B/empty" .
    install "$B/classes.jar" "$d/$a-$v.jar"
  fi
  rm -rf "$B/aar/$g:$a"; unzip -q -o "$d/$a-$v.aar" 'res/*' AndroidManifest.xml R.txt -d "$B/aar/$g:$a" 2>/dev/null || true
done < <(sort -t: -k1,2 -k3V "$B/aars.txt")
# aapt v1 fixups of AAR values (compiled for aapt2): <id name=x/> -> <item type="id" name=x/>; it links against
# API 29, so styleable refs to newer framework attrs (android:lStar is API 31) become a local attr spelled so
# that the R.styleable field keeps its name (ColorStateListItem_android_lStar).
find "$B/aar" -path '*/res/values*' -name '*.xml' | xargs sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#'

# 6. Link resources: app first, libraries as overlays; R.java for the app and every library package with resources.
S=(); P=()
for d in "$B"/aar/*; do
  [ -s "$d/R.txt" ] || continue
  [ -d "$d/res" ] && S+=(-S "$d/res")
  P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S src/main/res "${S[@]}" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -J "$B/gen" -F "$B/resources.ap_"
# 7. R classes + Robolectric config (what AGP writes for unitTests.includeAndroidResources) -> build/android/r.jar
javac -nowarn -d "$B/r" $(find "$B/gen" -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$B/resources.ap_" com.sydaro.ai > "$B/r/com/android/tools/test_config.properties"
jar cf "$B/r.jar" -C "$B/r" .
