/*
 * Holds int constants grouped by name prefix. Most take their value from an initializer, while
 * eight are blank finals filled in by the static block at the top. The values are all distinct and
 * together form one unbroken run, from auth_client_using_bad_version_title at the low end to
 * gamehelper_unknown_error at the high end, so a new entry should not reuse a value already taken.
 */
package net.midalor.res;

public final class AppResources {
    static {
        signed_in = 2131099703;
        signed_out = 2131099704;

        connection = 2131099705;
        gamehelper_app_misconfigured = 2131099707;
        gamehelper_license_failed = 2131099708;
        gamehelper_sign_in_failed = 2131099706;
        gamehelper_unknown_error = 2131099709;

        loading_from_cloud = 2131099701;
    }

    /**
     * Fields with an initializer are constant variables, so their values are inlined into classes
     * that read them, and those classes must be rebuilt if a value changes.
     */
    public static final int abc_action_bar_home_description = 2131099681;
    public static final int abc_action_bar_up_description = 2131099682;
    public static final int abc_action_menu_overflow_description = 2131099683;
    public static final int abc_action_mode_done = 2131099680;
    public static final int abc_activity_chooser_view_see_all = 2131099690;
    public static final int abc_activitychooserview_choose_application = 2131099689;
    public static final int abc_searchview_description_clear = 2131099686;
    public static final int abc_searchview_description_query = 2131099685;
    public static final int abc_searchview_description_search = 2131099684;
    public static final int abc_searchview_description_submit = 2131099687;
    public static final int abc_searchview_description_voice = 2131099688;
    public static final int abc_shareactionprovider_share_with = 2131099692;
    public static final int abc_shareactionprovider_share_with_application = 2131099691;

    /**
     * Values in this group are not in declaration order, so a field's position says nothing about
     * its value.
     */
    public static final int auth_client_needs_enabling_title = 2131099649;
    public static final int auth_client_needs_installation_title = 2131099650;
    public static final int auth_client_needs_update_title = 2131099651;
    public static final int auth_client_play_services_err_notification_msg = 2131099652;
    public static final int auth_client_requested_by_msg = 2131099653;
    public static final int auth_client_using_bad_version_title = 2131099648;
    public static final int common_google_play_services_enable_button = 2131099665;
    public static final int common_google_play_services_enable_text = 2131099664;
    public static final int common_google_play_services_enable_title = 2131099663;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131099658;
    public static final int common_google_play_services_install_button = 2131099662;
    public static final int common_google_play_services_install_text_phone = 2131099660;
    public static final int common_google_play_services_install_text_tablet = 2131099661;
    public static final int common_google_play_services_install_title = 2131099659;
    public static final int common_google_play_services_invalid_account_text = 2131099671;
    public static final int common_google_play_services_invalid_account_title = 2131099670;
    public static final int common_google_play_services_needs_enabling_title = 2131099657;
    public static final int common_google_play_services_network_error_text = 2131099669;
    public static final int common_google_play_services_network_error_title = 2131099668;
    public static final int common_google_play_services_notification_needs_installation_title = 2131099655;
    public static final int common_google_play_services_notification_needs_update_title = 2131099656;
    public static final int common_google_play_services_notification_ticker = 2131099654;
    public static final int common_google_play_services_unknown_issue = 2131099672;
    public static final int common_google_play_services_unsupported_date_text = 2131099675;
    public static final int common_google_play_services_unsupported_text = 2131099674;
    public static final int common_google_play_services_unsupported_title = 2131099673;
    public static final int common_google_play_services_update_button = 2131099676;
    public static final int common_google_play_services_update_text = 2131099667;
    public static final int common_google_play_services_update_title = 2131099666;
    public static final int common_signin_button_text = 2131099677;
    public static final int common_signin_button_text_long = 2131099678;
    public static final int wallet_buy_button_place_holder = 2131099679;

    /**
     * From app_name to new_dialog_button_ok the values rise by one in declaration order.
     */
    public static final int app_name = 2131099693;
    public static final int rate_dialog_title = 2131099694;
    public static final int rate_dialog_body = 2131099695;
    public static final int rate_dialog_button_no = 2131099696;
    public static final int rate_dialog_button_ok = 2131099697;
    public static final int new_dialog_title = 2131099698;
    public static final int new_dialog_body = 2131099699;
    public static final int new_dialog_button_ok = 2131099700;
    /**
     * Blank finals like this one are not constant variables: readers fetch the value at run time,
     * after the static block has run, and it cannot serve as a switch case label.
     */
    public static final int loading_from_cloud;
    public static final int sign_in_failed = 2131099702;

    /**
     * Given its value in the static block, like the other blank finals below.
     */
    public static final int signed_in;
    public static final int signed_out;

    public static final int connection;
    public static final int gamehelper_app_misconfigured;
    public static final int gamehelper_license_failed;
    public static final int gamehelper_sign_in_failed;
    public static final int gamehelper_unknown_error;
}
