/*
 * Renders an email-and-password form that works either as sign-in or as registration, plus a
 * button that starts Google sign-in. The class keeps no state of its own: it reads and writes the
 * caller's MutableState holders for mode, name, email, both passwords and password visibility, and
 * only reads the loading and error State, so whatever owns those must update them. The primary
 * button hands the typed values to viewModel.signInWithEmailPassword. The Google button builds a
 * sign-in intent and passes it to the supplied launcher, so the result is handled wherever that
 * launcher was registered. invoke is a member extension on ColumnScope, so it needs both an
 * instance of this class and a ColumnScope receiver, which means it is called from inside a
 * Column's content.
 */
package com.sydaro.ai

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Login
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * Content of the authentication card: title, input fields, error message,
 * the email submit button and the Google sign-in button.
 */
internal class AuthenticationCardContent(
    private val isLoginModeState: MutableState<Boolean>,
    private val nameState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val confirmPasswordState: MutableState<String>,
    private val isLoadingState: State<Boolean>,
    private val showPasswordState: MutableState<Boolean>,
    private val authErrorState: State<String?>,
    private val viewModel: SydaRoViewModel,
    private val context: Context,
    private val googleSignInLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    /**
     * Each state's value is read during composition, which subscribes this function to it, so a
     * change to the mode, any field's text, the loading flag or the error recomposes the form.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // The outer column stacks four groups, the header, the fields, the optional error card and
        // the actions, with one fixed gap between each pair of groups.
        Column(modifier = Modifier
            .padding(LiveLiterals.authCardPadding.dp), verticalArrangement = Arrangement.spacedBy(LiveLiterals.authCardSpacing.dp)) {
            Column(modifier = Modifier
                .fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The title and subtitle switch on isLoginModeState. Flipping that one flag also
                // adds or removes the name and confirm fields below and changes which rule enables
                // the submit button.
                Text(text = if (isLoginModeState.value) LiveLiterals.loginTitle else LiveLiterals.registerTitle, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Text(text = if (isLoginModeState.value) LiveLiterals.loginSubtitle else LiveLiterals.registerSubtitle, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
            }
            Column(verticalArrangement = Arrangement.spacedBy(LiveLiterals.authFieldSpacing.dp)) {
                // The name field is only shown when registering
                if (!isLoginModeState.value) {
                    // Every field is disabled while isLoadingState is true, so the text cannot be
                    // edited while a submit is pending.
                    OutlinedTextField(value = nameState.value, onValueChange = {
                        nameState.value = it
                    }, modifier = Modifier
                        .fillMaxWidth(), label = {
                        Text("Full Name")
                    }, leadingIcon = {
                        Icon(imageVector = Icons.Default.Person, contentDescription = null)
                    }, enabled = isLoadingState.value.not(), singleLine = LiveLiterals.singleLine, shape = RoundedCornerShape(LiveLiterals.authCornerRadius.dp))
                }
                // KeyboardType.Email only selects the on-screen keyboard layout. The form checks
                // no address format; the submit rule only requires the email to be non-blank.
                OutlinedTextField(value = emailState.value, onValueChange = {
                    emailState.value = it
                }, modifier = Modifier
                    .fillMaxWidth(), label = {
                    Text("Email")
                }, leadingIcon = {
                    Icon(imageVector = Icons.Default.Email, contentDescription = null)
                }, enabled = isLoadingState.value.not(), singleLine = LiveLiterals.singleLine, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email), shape = RoundedCornerShape(LiveLiterals.authCornerRadius.dp))
                // The trailing button flips showPasswordState, and the same flag selects this
                // field's visualTransformation. Only this field follows the flag.
                OutlinedTextField(value = passwordState.value, onValueChange = {
                    passwordState.value = it
                }, modifier = Modifier
                    .fillMaxWidth(), label = {
                    Text("Password")
                }, leadingIcon = {
                    Icon(imageVector = Icons.Default.Lock, contentDescription = null)
                }, trailingIcon = {
                    IconButton(onClick = {
                        showPasswordState.value = showPasswordState.value.not()
                    }) {
                        // The icon shows the action a tap will take: VisibilityOff while the
                        // password is visible, Visibility while it is masked. The content
                        // description follows the same rule.
                        Icon(imageVector = if (showPasswordState.value) Icons.Default.VisibilityOff else Icons.Default.Visibility, contentDescription = if (showPasswordState.value) "Hide password" else "Show password")
                    }
                }, visualTransformation = if (showPasswordState.value) VisualTransformation.None else PasswordVisualTransformation(), enabled = isLoadingState.value.not(), singleLine = LiveLiterals.singleLine, shape = RoundedCornerShape(LiveLiterals.authCornerRadius.dp))
                if (!isLoginModeState.value) {
                    // The confirm field is always masked whatever showPasswordState holds. Its
                    // text must equal the password exactly, whitespace and case included, before
                    // registration can be submitted.
                    OutlinedTextField(value = confirmPasswordState.value, onValueChange = {
                        confirmPasswordState.value = it
                    }, modifier = Modifier
                        .fillMaxWidth(), label = {
                        Text("Confirm Password")
                    }, leadingIcon = {
                        Icon(imageVector = Icons.Default.Lock, contentDescription = null)
                    }, visualTransformation = PasswordVisualTransformation(), enabled = isLoadingState.value.not(), singleLine = LiveLiterals.singleLine, shape = RoundedCornerShape(LiveLiterals.authCornerRadius.dp))
                }
            }
            // Any non-null error, including an empty string, makes the card appear. A null value
            // removes it.
            if (authErrorState.value != null) {
                Card(shape = RoundedCornerShape(LiveLiterals.authCornerRadius.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)) {
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Icon(imageVector = Icons.Default.Error, contentDescription = null, tint = MaterialTheme.colorScheme.onErrorContainer, modifier = Modifier
                            .size(20.dp))
                        Spacer(modifier = Modifier
                            .width(8.dp))
                        // State.value is a property that Kotlin cannot smart-cast after the null
                        // check above, so the elvis supplies a non-null String for Text.
                        Text(text = authErrorState.value ?: "", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onErrorContainer)
                    }
                }
            }
            // The submit button below is enabled only when nothing is loading and both email and
            // password are non-blank. In register mode it also needs a non-blank name, a non-blank
            // confirmation and matching passwords. Because && binds tighter than ||, the last term
            // reads login OR (name AND confirm AND equal). For example, name "Ann", password "abc"
            // and confirm "abd" keep it disabled, while login mode with "a@b" and "x" enables it.
            // isBlank treats a value of only spaces as empty.
            Column(verticalArrangement = Arrangement.spacedBy(LiveLiterals.authActionSpacing.dp)) {
                // Sign-in or registration goes through the same view-model call. In login mode the
                // name field is hidden, so an empty name is passed; nameState keeps what was typed
                // for a return to register mode.
                Button(onClick = {
                    viewModel.signInWithEmailPassword(emailState.value, passwordState.value, if (isLoginModeState.value) "" else nameState.value)
                }, modifier = Modifier
                    .fillMaxWidth()
                    .height(LiveLiterals.authButtonHeight.dp), enabled = isLoadingState.value.not() && emailState.value.isBlank().not() && passwordState.value.isBlank().not() && (isLoginModeState.value || nameState.value.isBlank().not() && confirmPasswordState.value.isBlank().not() && passwordState.value == confirmPasswordState.value), shape = RoundedCornerShape(LiveLiterals.authCornerRadius.dp)) {
                    // While loading, a spinner takes the place of the icon and label. The button
                    // is already disabled then, because isLoadingState is part of its enable rule.
                    if (isLoadingState.value) {
                        CircularProgressIndicator(modifier = Modifier
                            .size(20.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
                    } else {
                        // The icon and the label that follows both switch with the mode, so the
                        // button reads Sign In or Create Account.
                        Icon(imageVector = if (isLoginModeState.value) Icons.Default.Login else Icons.Default.PersonAdd, contentDescription = null, modifier = Modifier
                            .size(20.dp))
                        Spacer(modifier = Modifier
                            .width(8.dp))
                        Text(text = if (isLoginModeState.value) "Sign In" else "Create Account", style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Medium)
                    }
                }
                // The separator row puts the "or" label between two dividers of equal weight,
                // which split the width left over after the label.
                Row(modifier = Modifier
                    .fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Divider(modifier = Modifier
                        .weight(LiveLiterals.dividerWeight))
                    // Horizontal padding keeps the label apart from the dividers on either side.
                    Text(text = LiveLiterals.orLabel, modifier = Modifier
                        .padding(horizontal = LiveLiterals.orLabelPadding.dp), style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    Divider(modifier = Modifier
                        .weight(LiveLiterals.dividerWeight))
                }
                // Each click builds fresh sign-in options that ask for an ID token for the web
                // client id string resource and for the user's email, then launches the client's
                // intent through googleSignInLauncher. The outcome arrives in that launcher's
                // callback, not here. This button is disabled only while loading and does not
                // depend on the form fields.
                OutlinedButton(onClick = {
                    val webClientId = context.getString(R.string.default_web_client_id)
                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(webClientId).requestEmail().build()
                    val googleSignInClient = GoogleSignIn.getClient(context, gso)
                    val signInIntent = googleSignInClient.signInIntent
                    googleSignInLauncher.launch(signInIntent)
                }, modifier = Modifier
                    .fillMaxWidth()
                    .height(LiveLiterals.authButtonHeight.dp), enabled = isLoadingState.value.not(), shape = RoundedCornerShape(LiveLiterals.authCornerRadius.dp), border = BorderStroke(LiveLiterals.googleButtonBorderWidth.dp, MaterialTheme.colorScheme.outline.copy(alpha = LiveLiterals.googleButtonBorderAlpha))) {
                    // The Google mark comes from a drawable resource. Its end padding spaces it
                    // from the label.
                    Image(painter = painterResource(id = R.drawable.ic_google), contentDescription = "Google", modifier = Modifier
                        .padding(end = 8.dp))
                    // The label uses onSurface because an outlined button has no filled container
                    // behind it to contrast with.
                    Text(text = "Continue with Google", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurface)
                }
            }
        }
    }
}
