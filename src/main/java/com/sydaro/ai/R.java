package com.sydaro.ai;

/**
 * R class for SydaRo AI.
 * Contains references to all resources in the application.
 */
public final class R {
    
    private R() {
        // Prevent instantiation
    }
    
    /**
     * Color resources.
     */
    public static final class color {
        public static int black = 2130837506;
        public static int white = 2130837533;
        public static int purple_200 = 2130837526;
        public static int purple_500 = 2130837527;
        public static int purple_700 = 2130837528;
        public static int teal_200 = 2130837529;
        public static int teal_700 = 2130837530;

        private color() {}
    }
    
    /**
     * Drawable resources.
     */
    public static final class drawable {
        public static int ic_launcher_background = 2130968605;
        public static int ic_launcher_foreground = 2130968606;

        private drawable() {}
    }
    
    /**
     * Mipmap resources.
     */
    public static final class mipmap {
        public static int ic_launcher = 2131230720;
        public static int ic_launcher_round = 2131230721;

        private mipmap() {}
    }
    
    /**
     * String resources.
     */
    public static final class string {
        public static int app_name = 2131361794;
        public static int welcome_message = 2131361924;
        public static int chat_hint = 2131361808;
        public static int send_message = 2131361901;
        public static int search_ingredients = 2131361899;
        public static int add_ingredient = 2131361792;
        public static int saved_recipes = 2131361897;
        public static int shopping_list = 2131361902;
        public static int my_pantry = 2131361886;
        public static int save_recipe = 2131361896;
        public static int voice_input = 2131361923;
        public static int nutrition_info = 2131361889;
        public static int cooking_mode = 2131361830;
        public static int difficulty_easy = 2131361867;
        public static int difficulty_medium = 2131361869;
        public static int difficulty_hard = 2131361868;
        public static int minutes_short = 2131361885;
        public static int calories_short = 2131361806;
        public static int protein_short = 2131361893;
        public static int carbs_short = 2131361807;
        public static int fat_short = 2131361875;
        public static int grams_short = 2131361881;
        public static int default_web_client_id = 2131361865;
        public static int gcm_defaultSenderId = 2131361876;
        public static int google_api_key = 2131361877;
        public static int google_app_id = 2131361878;
        public static int google_crash_reporting_api_key = 2131361879;
        public static int google_storage_bucket = 2131361880;
        public static int project_id = 2131361892;

        private string() {}
    }
    
    /**
     * Style resources.
     */
    public static final class style {
        public static int Theme_SydaRoAI = 2131427336;

        private style() {}
    }
    
    /**
     * XML resources.
     */
    public static final class xml {
        public static int backup_rules = 2131558400;
        public static int data_extraction_rules = 2131558401;

        private xml() {}
    }
}
