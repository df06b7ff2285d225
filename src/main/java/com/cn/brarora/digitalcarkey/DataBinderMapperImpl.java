/*
 * Turns a layout resource id and an inflated root view into the matching typed ViewDataBinding for
 * 80 layouts. It also answers the reverse questions: which layout a root-view tag names, and which
 * name a binding-variable id has. INTERNAL_LAYOUT_ID_LOOKUP maps each R.layout id to a local
 * number from 1 to 80 that selects a case in getDataBinder. InnerLayoutIdLookup maps each tag
 * string back to its R.layout id. A view is bound only when its tag equals the exact string that
 * its layout's case expects, so the tag map and the switch must list the same strings. Ids this
 * class does not know give null or 0 rather than an exception, and collectDependencies hands out
 * the library's base-adapters mapper as a further mapper.
 */
package com.cn.brarora.digitalcarkey;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cn.brarora.digitalcarkey.databinding.ActivityAuthSettingBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterBleBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterFailedBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterNfcBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterOvertimeBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterSuccessBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityCheckPermissionsBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityDetailViewerBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityDkDetailInfoBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityDkRegister1BindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityDkRegister2BindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityDkRegister4BindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityDkRegisterBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityDkRegisterFailedBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGAddVehicleTsAuthBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGContactListBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGEffectBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGEnrollBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGKeyShareBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGMainBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGMenulistBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGServiceBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGServiceInfoBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGSettingBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGUserGuideBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGUserGuideDetailBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGVehicleInfoBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityGVehicleListBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityHomeSettingBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityInfoBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityIntroBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityNoticeBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityPinAuthBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityProfileViewerBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityProtocolViewerBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityRspaDoorBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityVehicleTsAuthBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityVersionInfoBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ActivityWebviewCommonBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.DialogIntroduceDigitalkeyBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.DialogNotiBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.DialogNotiBleNfcSettingBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.DialogNotiGpsSettingBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.DialogNotiUpdateBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.DialogOneButtonBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.DialogShareConfirmBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.DialogShareInfoBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.DialogSimpleAlertBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.DialogTwoButtonBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.DialogTwoButtonTwoBodyBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainAuthBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainBleBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainDeletedBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainExpiredBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainIssuBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainNoneBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainReserveBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainRspaBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainShareBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainShareInfoBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ItemAppBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ItemContactBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ItemDataBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ItemGMainVehicleInfoBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ItemGSharedCommandBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ItemGVehicleAddShareBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ItemGVehicleBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ItemGVehicleInitBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ItemGVehicleShareBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ItemGVehicleSmallBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ItemVehicleSearchBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.LayoutBottomButtonBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.LayoutGSubTitleBarBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.LayoutKeySharePremissionBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.LayoutProgressBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.LayoutUnderlineButtonBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.ListviewFooterBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.NoticeContentBindingImpl;
import com.cn.brarora.digitalcarkey.databinding.NoticeTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled once during class initialization,
 * which Java runs once even with several threads. Any number of instances therefore answer
 * identically, and after initialization the lookups only read.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder reads 0 as "not one of these layouts", so no constant here may ever be 0.
   */
  private static final int LAYOUT_ACTIVITYAUTHSETTING = 1;

  /**
   * Each constant is one more than the last, in the same order as the static block and the switch
   * cases. Only distinctness and positivity matter to the logic, and Java would reject two equal
   * values anyway as duplicate case labels in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYCARDKEYREGISTER = 2;

  private static final int LAYOUT_ACTIVITYCARDKEYREGISTERBLE = 3;

  private static final int LAYOUT_ACTIVITYCARDKEYREGISTERFAILED = 4;

  private static final int LAYOUT_ACTIVITYCARDKEYREGISTERNFC = 5;

  private static final int LAYOUT_ACTIVITYCARDKEYREGISTEROVERTIME = 6;

  private static final int LAYOUT_ACTIVITYCARDKEYREGISTERSUCCESS = 7;

  private static final int LAYOUT_ACTIVITYCHECKPERMISSIONS = 8;

  private static final int LAYOUT_ACTIVITYDETAILVIEWER = 9;

  private static final int LAYOUT_ACTIVITYDKDETAILINFO = 10;

  private static final int LAYOUT_ACTIVITYDKREGISTER = 11;

  /**
   * The _1, _2 and _4 layouts are separate resources with their own numbers, 12, 13 and 14. Their
   * tags keep the layout's own digit before the shared _0 ending, so
   * "layout/activity_dk_register_1_0" never equals "layout/activity_dk_register_0".
   */
  private static final int LAYOUT_ACTIVITYDKREGISTER1 = 12;

  private static final int LAYOUT_ACTIVITYDKREGISTER2 = 13;

  private static final int LAYOUT_ACTIVITYDKREGISTER4 = 14;

  private static final int LAYOUT_ACTIVITYDKREGISTERFAILED = 15;

  private static final int LAYOUT_ACTIVITYGADDVEHICLETSAUTH = 16;

  private static final int LAYOUT_ACTIVITYGCONTACTLIST = 17;

  private static final int LAYOUT_ACTIVITYGEFFECT = 18;

  private static final int LAYOUT_ACTIVITYGENROLL = 19;

  private static final int LAYOUT_ACTIVITYGKEYSHARE = 20;

  private static final int LAYOUT_ACTIVITYGMAIN = 21;

  private static final int LAYOUT_ACTIVITYGMENULIST = 22;

  private static final int LAYOUT_ACTIVITYGSERVICE = 23;

  private static final int LAYOUT_ACTIVITYGSERVICEINFO = 24;

  private static final int LAYOUT_ACTIVITYGSETTING = 25;

  private static final int LAYOUT_ACTIVITYGUSERGUIDE = 26;

  private static final int LAYOUT_ACTIVITYGUSERGUIDEDETAIL = 27;

  private static final int LAYOUT_ACTIVITYGVEHICLEINFO = 28;

  private static final int LAYOUT_ACTIVITYGVEHICLELIST = 29;

  private static final int LAYOUT_ACTIVITYHOMESETTING = 30;

  private static final int LAYOUT_ACTIVITYINFO = 31;

  private static final int LAYOUT_ACTIVITYINTRO = 32;

  private static final int LAYOUT_ACTIVITYNOTICE = 33;

  private static final int LAYOUT_ACTIVITYPINAUTH = 34;

  private static final int LAYOUT_ACTIVITYPROFILEVIEWER = 35;

  private static final int LAYOUT_ACTIVITYPROTOCOLVIEWER = 36;

  private static final int LAYOUT_ACTIVITYRSPADOOR = 37;

  private static final int LAYOUT_ACTIVITYVEHICLETSAUTH = 38;

  private static final int LAYOUT_ACTIVITYVERSIONINFO = 39;

  private static final int LAYOUT_ACTIVITYWEBVIEWCOMMON = 40;

  /**
   * Dialog layouts continue the same sequence at 41 rather than restarting at 1. Every category
   * shares one lookup table and one switch, so each value may appear only once across all of them.
   */
  private static final int LAYOUT_DIALOGINTRODUCEDIGITALKEY = 41;

  private static final int LAYOUT_DIALOGNOTI = 42;

  private static final int LAYOUT_DIALOGNOTIBLENFCSETTING = 43;

  private static final int LAYOUT_DIALOGNOTIGPSSETTING = 44;

  private static final int LAYOUT_DIALOGNOTIUPDATE = 45;

  private static final int LAYOUT_DIALOGONEBUTTON = 46;

  private static final int LAYOUT_DIALOGSHARECONFIRM = 47;

  private static final int LAYOUT_DIALOGSHAREINFO = 48;

  private static final int LAYOUT_DIALOGSIMPLEALERT = 49;

  private static final int LAYOUT_DIALOGTWOBUTTON = 50;

  private static final int LAYOUT_DIALOGTWOBUTTONTWOBODY = 51;

  /**
   * Fragment layouts take 52 to 61, but nothing in this class reads ranges of these numbers. Only
   * equality in the switch matters, so the grouping carries no meaning that code could rely on.
   */
  private static final int LAYOUT_FRAGMENTMAINAUTH = 52;

  private static final int LAYOUT_FRAGMENTMAINBLE = 53;

  private static final int LAYOUT_FRAGMENTMAINDELETED = 54;

  private static final int LAYOUT_FRAGMENTMAINEXPIRED = 55;

  private static final int LAYOUT_FRAGMENTMAINISSU = 56;

  private static final int LAYOUT_FRAGMENTMAINNONE = 57;

  private static final int LAYOUT_FRAGMENTMAINRESERVE = 58;

  private static final int LAYOUT_FRAGMENTMAINRSPA = 59;

  private static final int LAYOUT_FRAGMENTMAINSHARE = 60;

  private static final int LAYOUT_FRAGMENTMAINSHAREINFO = 61;

  /**
   * Item layouts take 62 to 72. Each constant name is LAYOUT_ followed by the resource name in
   * upper case with underscores dropped; item_app becomes LAYOUT_ITEMAPP.
   */
  private static final int LAYOUT_ITEMAPP = 62;

  private static final int LAYOUT_ITEMCONTACT = 63;

  private static final int LAYOUT_ITEMDATA = 64;

  private static final int LAYOUT_ITEMGMAINVEHICLEINFO = 65;

  private static final int LAYOUT_ITEMGSHAREDCOMMAND = 66;

  /**
   * Following that rule, item_g_vehicle becomes LAYOUT_ITEMGVEHICLE, and its longer relatives such
   * as item_g_vehicle_small get names of their own. Sorting puts the shorter name first, so the
   * plain vehicle item is 67 and the add-share variant is 68.
   */
  private static final int LAYOUT_ITEMGVEHICLE = 67;

  private static final int LAYOUT_ITEMGVEHICLEADDSHARE = 68;

  private static final int LAYOUT_ITEMGVEHICLEINIT = 69;

  private static final int LAYOUT_ITEMGVEHICLESHARE = 70;

  private static final int LAYOUT_ITEMGVEHICLESMALL = 71;

  private static final int LAYOUT_ITEMVEHICLESEARCH = 72;

  /**
   * Resources whose names already start with layout_ get the prefix twice in the constant, so
   * layout_bottom_button becomes LAYOUT_LAYOUTBOTTOMBUTTON. The resource name is kept whole, and
   * this one is numbered 73.
   */
  private static final int LAYOUT_LAYOUTBOTTOMBUTTON = 73;

  private static final int LAYOUT_LAYOUTGSUBTITLEBAR = 74;

  private static final int LAYOUT_LAYOUTKEYSHAREPREMISSION = 75;

  private static final int LAYOUT_LAYOUTPROGRESS = 76;

  private static final int LAYOUT_LAYOUTUNDERLINEBUTTON = 77;

  /**
   * The single listview_ resource sits between the layout_ group and the notice_ group because the
   * numbering follows the alphabetical order of resource names.
   */
  private static final int LAYOUT_LISTVIEWFOOTER = 78;

  private static final int LAYOUT_NOTICECONTENT = 79;

  /**
   * 80 is the highest local number and also the count of layouts. It matches the capacities given
   * to the lookup table and to the tag map; those capacities are only sizing hints, so more
   * entries would still work and the containers would just grow.
   */
  private static final int LAYOUT_NOTICETITLE = 80;

  /**
   * Translates R.layout ids, which are large resource integers, into the small numbers above so
   * getDataBinder can switch on constants. A lookup is a binary search over the array's sorted
   * keys, and the initial capacity of 80 holds every entry the static block adds.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(80);

  static {
    // Runs once, before any method of the class can execute. Each put pairs one layout resource
    // with the number whose case builds its binding, so a layout missing here makes getDataBinder
    // return null for it even if its case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_setting, LAYOUT_ACTIVITYAUTHSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cardkey_register, LAYOUT_ACTIVITYCARDKEYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cardkey_register_ble, LAYOUT_ACTIVITYCARDKEYREGISTERBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cardkey_register_failed, LAYOUT_ACTIVITYCARDKEYREGISTERFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cardkey_register_nfc, LAYOUT_ACTIVITYCARDKEYREGISTERNFC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cardkey_register_overtime, LAYOUT_ACTIVITYCARDKEYREGISTEROVERTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cardkey_register_success, LAYOUT_ACTIVITYCARDKEYREGISTERSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_check_permissions, LAYOUT_ACTIVITYCHECKPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail_viewer, LAYOUT_ACTIVITYDETAILVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dk_detail_info, LAYOUT_ACTIVITYDKDETAILINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dk_register, LAYOUT_ACTIVITYDKREGISTER);
    // activity_dk_register_1 maps to 12. If the same R.layout key were put twice,
    // SparseIntArray.put would keep only the later value, and one case in the switch would become
    // unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dk_register_1, LAYOUT_ACTIVITYDKREGISTER1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dk_register_2, LAYOUT_ACTIVITYDKREGISTER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dk_register_4, LAYOUT_ACTIVITYDKREGISTER4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dk_register_failed, LAYOUT_ACTIVITYDKREGISTERFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_add_vehicle_ts_auth, LAYOUT_ACTIVITYGADDVEHICLETSAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_contact_list, LAYOUT_ACTIVITYGCONTACTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_effect, LAYOUT_ACTIVITYGEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_enroll, LAYOUT_ACTIVITYGENROLL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_key_share, LAYOUT_ACTIVITYGKEYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_main, LAYOUT_ACTIVITYGMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_menulist, LAYOUT_ACTIVITYGMENULIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_service, LAYOUT_ACTIVITYGSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_service_info, LAYOUT_ACTIVITYGSERVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_setting, LAYOUT_ACTIVITYGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_user_guide, LAYOUT_ACTIVITYGUSERGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_user_guide_detail, LAYOUT_ACTIVITYGUSERGUIDEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_vehicle_info, LAYOUT_ACTIVITYGVEHICLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g_vehicle_list, LAYOUT_ACTIVITYGVEHICLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_setting, LAYOUT_ACTIVITYHOMESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_info, LAYOUT_ACTIVITYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice, LAYOUT_ACTIVITYNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pin_auth, LAYOUT_ACTIVITYPINAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile_viewer, LAYOUT_ACTIVITYPROFILEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_protocol_viewer, LAYOUT_ACTIVITYPROTOCOLVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rspa_door, LAYOUT_ACTIVITYRSPADOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vehicle_ts_auth, LAYOUT_ACTIVITYVEHICLETSAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_version_info, LAYOUT_ACTIVITYVERSIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview_common, LAYOUT_ACTIVITYWEBVIEWCOMMON);
    // The dialog entries begin here with 41. The order of puts does not matter for lookups,
    // because SparseIntArray keeps its keys sorted however they are inserted.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_introduce_digitalkey, LAYOUT_DIALOGINTRODUCEDIGITALKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_noti, LAYOUT_DIALOGNOTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_noti_ble_nfc_setting, LAYOUT_DIALOGNOTIBLENFCSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_noti_gps_setting, LAYOUT_DIALOGNOTIGPSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_noti_update, LAYOUT_DIALOGNOTIUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_one_button, LAYOUT_DIALOGONEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_confirm, LAYOUT_DIALOGSHARECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_info, LAYOUT_DIALOGSHAREINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_simple_alert, LAYOUT_DIALOGSIMPLEALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_two_button, LAYOUT_DIALOGTWOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_two_button_two_body, LAYOUT_DIALOGTWOBUTTONTWOBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_auth, LAYOUT_FRAGMENTMAINAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_ble, LAYOUT_FRAGMENTMAINBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_deleted, LAYOUT_FRAGMENTMAINDELETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_expired, LAYOUT_FRAGMENTMAINEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_issu, LAYOUT_FRAGMENTMAINISSU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_none, LAYOUT_FRAGMENTMAINNONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_reserve, LAYOUT_FRAGMENTMAINRESERVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_rspa, LAYOUT_FRAGMENTMAINRSPA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_share, LAYOUT_FRAGMENTMAINSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_share_info, LAYOUT_FRAGMENTMAINSHAREINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app, LAYOUT_ITEMAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_contact, LAYOUT_ITEMCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_data, LAYOUT_ITEMDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_g_main_vehicle_info, LAYOUT_ITEMGMAINVEHICLEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_g_shared_command, LAYOUT_ITEMGSHAREDCOMMAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_g_vehicle, LAYOUT_ITEMGVEHICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_g_vehicle_add_share, LAYOUT_ITEMGVEHICLEADDSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_g_vehicle_init, LAYOUT_ITEMGVEHICLEINIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_g_vehicle_share, LAYOUT_ITEMGVEHICLESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_g_vehicle_small, LAYOUT_ITEMGVEHICLESMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vehicle_search, LAYOUT_ITEMVEHICLESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_button, LAYOUT_LAYOUTBOTTOMBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_g_sub_title_bar, LAYOUT_LAYOUTGSUBTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_key_share_premission, LAYOUT_LAYOUTKEYSHAREPREMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_progress, LAYOUT_LAYOUTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_underline_button, LAYOUT_LAYOUTUNDERLINEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listview_footer, LAYOUT_LISTVIEWFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notice_content, LAYOUT_NOTICECONTENT);
    // This is the last entry, after which the table holds 80 keys, one per constant. Nothing in
    // the code ties this table, the switch and InnerLayoutIdLookup together. A layout added to one
    // must therefore be added to all three, or it returns null or throws on a tag mismatch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notice_title, LAYOUT_NOTICETITLE);
  }

  /**
   * Builds the binding for a layout whose root is a single inflated view. For R.layout.item_app
   * the table gives 62, the view's tag must be "layout/item_app_0", and a new ItemAppBindingImpl
   * around that view is returned. A layout id absent from the table returns null without touching
   * the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0, which is why the test is > 0 rather than a separate
    // contains check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is recognized. A null view is therefore dereferenced
      // only for the 80 known layouts, and for any other id the method returns null even when view
      // is null.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag cannot be compared with its expected string. It
      // fails here with a RuntimeException before the switch, whichever of the 80 layouts was
      // requested.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the one string its layout's root must carry, then either
      // returns a new binding or throws. No case falls through, so the code after the switch is
      // reached only by a number that has no case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTHSETTING: {
          // equals is called on the literal, so a tag of any type is accepted without a
          // ClassCastException. A tag that is not a String fails the comparison and reaches the
          // throw below.
          if ("layout/activity_auth_setting_0".equals(tag)) {
            // The binding is built from the component and the view passed in. Nothing here caches
            // it, so each call creates a separate binding object for the same view.
            return new ActivityAuthSettingBindingImpl(component, view);
          }
          // The message names the layout that was requested and shows the tag actually found.
          // Asking for activity_auth_setting with a view tagged "layout/activity_info_0" reports
          // both, which shows the view came from a different layout.
          throw new IllegalArgumentException("The tag for activity_auth_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARDKEYREGISTER: {
          if ("layout/activity_cardkey_register_0".equals(tag)) {
            return new ActivityCardkeyRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cardkey_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARDKEYREGISTERBLE: {
          if ("layout/activity_cardkey_register_ble_0".equals(tag)) {
            return new ActivityCardkeyRegisterBleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cardkey_register_ble is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARDKEYREGISTERFAILED: {
          if ("layout/activity_cardkey_register_failed_0".equals(tag)) {
            return new ActivityCardkeyRegisterFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cardkey_register_failed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARDKEYREGISTERNFC: {
          if ("layout/activity_cardkey_register_nfc_0".equals(tag)) {
            return new ActivityCardkeyRegisterNfcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cardkey_register_nfc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARDKEYREGISTEROVERTIME: {
          if ("layout/activity_cardkey_register_overtime_0".equals(tag)) {
            return new ActivityCardkeyRegisterOvertimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cardkey_register_overtime is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARDKEYREGISTERSUCCESS: {
          if ("layout/activity_cardkey_register_success_0".equals(tag)) {
            return new ActivityCardkeyRegisterSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cardkey_register_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHECKPERMISSIONS: {
          if ("layout/activity_check_permissions_0".equals(tag)) {
            return new ActivityCheckPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_check_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILVIEWER: {
          if ("layout/activity_detail_viewer_0".equals(tag)) {
            return new ActivityDetailViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDKDETAILINFO: {
          if ("layout/activity_dk_detail_info_0".equals(tag)) {
            return new ActivityDkDetailInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dk_detail_info is invalid. Received: " + tag);
        }
        // Plain activity_dk_register accepts only "layout/activity_dk_register_0". Because the
        // comparison is exact, a view tagged for the _1, _2 or _4 variant lands in the throw
        // rather than being mistaken for this layout.
        case  LAYOUT_ACTIVITYDKREGISTER: {
          if ("layout/activity_dk_register_0".equals(tag)) {
            return new ActivityDkRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dk_register is invalid. Received: " + tag);
        }
        // activity_dk_register_1 has number 12 and expects its own digit before the _0 ending.
        // Passing a view tagged "layout/activity_dk_register_0" with this layout id throws
        // IllegalArgumentException instead of building a mismatched binding.
        case  LAYOUT_ACTIVITYDKREGISTER1: {
          if ("layout/activity_dk_register_1_0".equals(tag)) {
            return new ActivityDkRegister1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dk_register_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDKREGISTER2: {
          if ("layout/activity_dk_register_2_0".equals(tag)) {
            return new ActivityDkRegister2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dk_register_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDKREGISTER4: {
          if ("layout/activity_dk_register_4_0".equals(tag)) {
            return new ActivityDkRegister4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dk_register_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDKREGISTERFAILED: {
          if ("layout/activity_dk_register_failed_0".equals(tag)) {
            return new ActivityDkRegisterFailedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dk_register_failed is invalid. Received: " + tag);
        }
        // The activity_g_ layouts run from 16 to 29. Each case is still matched by its full tag,
        // so the shared prefix plays no part in the choice.
        case  LAYOUT_ACTIVITYGADDVEHICLETSAUTH: {
          if ("layout/activity_g_add_vehicle_ts_auth_0".equals(tag)) {
            return new ActivityGAddVehicleTsAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_add_vehicle_ts_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGCONTACTLIST: {
          if ("layout/activity_g_contact_list_0".equals(tag)) {
            return new ActivityGContactListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_contact_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGEFFECT: {
          if ("layout/activity_g_effect_0".equals(tag)) {
            return new ActivityGEffectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGENROLL: {
          if ("layout/activity_g_enroll_0".equals(tag)) {
            return new ActivityGEnrollBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_enroll is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGKEYSHARE: {
          if ("layout/activity_g_key_share_0".equals(tag)) {
            return new ActivityGKeyShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_key_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGMAIN: {
          if ("layout/activity_g_main_0".equals(tag)) {
            return new ActivityGMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGMENULIST: {
          if ("layout/activity_g_menulist_0".equals(tag)) {
            return new ActivityGMenulistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_menulist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGSERVICE: {
          if ("layout/activity_g_service_0".equals(tag)) {
            return new ActivityGServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGSERVICEINFO: {
          if ("layout/activity_g_service_info_0".equals(tag)) {
            return new ActivityGServiceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_service_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGSETTING: {
          if ("layout/activity_g_setting_0".equals(tag)) {
            return new ActivityGSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUSERGUIDE: {
          if ("layout/activity_g_user_guide_0".equals(tag)) {
            return new ActivityGUserGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_user_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUSERGUIDEDETAIL: {
          if ("layout/activity_g_user_guide_detail_0".equals(tag)) {
            return new ActivityGUserGuideDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_user_guide_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGVEHICLEINFO: {
          if ("layout/activity_g_vehicle_info_0".equals(tag)) {
            return new ActivityGVehicleInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_vehicle_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGVEHICLELIST: {
          if ("layout/activity_g_vehicle_list_0".equals(tag)) {
            return new ActivityGVehicleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g_vehicle_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMESETTING: {
          if ("layout/activity_home_setting_0".equals(tag)) {
            return new ActivityHomeSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home_setting is invalid. Received: " + tag);
        }
        // activity_info (31) and activity_intro (32) differ only late in the string. Exact
        // equality keeps "layout/activity_info_0" from ever satisfying the intro case or the
        // reverse.
        case  LAYOUT_ACTIVITYINFO: {
          if ("layout/activity_info_0".equals(tag)) {
            return new ActivityInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRO: {
          if ("layout/activity_intro_0".equals(tag)) {
            return new ActivityIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICE: {
          if ("layout/activity_notice_0".equals(tag)) {
            return new ActivityNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPINAUTH: {
          if ("layout/activity_pin_auth_0".equals(tag)) {
            return new ActivityPinAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pin_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILEVIEWER: {
          if ("layout/activity_profile_viewer_0".equals(tag)) {
            return new ActivityProfileViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROTOCOLVIEWER: {
          if ("layout/activity_protocol_viewer_0".equals(tag)) {
            return new ActivityProtocolViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_protocol_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRSPADOOR: {
          if ("layout/activity_rspa_door_0".equals(tag)) {
            return new ActivityRspaDoorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rspa_door is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVEHICLETSAUTH: {
          if ("layout/activity_vehicle_ts_auth_0".equals(tag)) {
            return new ActivityVehicleTsAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vehicle_ts_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERSIONINFO: {
          if ("layout/activity_version_info_0".equals(tag)) {
            return new ActivityVersionInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_version_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEWCOMMON: {
          if ("layout/activity_webview_common_0".equals(tag)) {
            return new ActivityWebviewCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview_common is invalid. Received: " + tag);
        }
        // The dialog cases, 41 to 51, follow the same pattern as the activity cases. A dialog's
        // root view must carry its "layout/dialog_…_0" tag for the binding to be built.
        case  LAYOUT_DIALOGINTRODUCEDIGITALKEY: {
          if ("layout/dialog_introduce_digitalkey_0".equals(tag)) {
            return new DialogIntroduceDigitalkeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_introduce_digitalkey is invalid. Received: " + tag);
        }
        // dialog_noti expects exactly "layout/dialog_noti_0". Tags of the longer
        // dialog_noti_ble_nfc_setting, dialog_noti_gps_setting and dialog_noti_update layouts
        // start with "layout/dialog_noti_" but are not equal to it, so they throw here.
        case  LAYOUT_DIALOGNOTI: {
          if ("layout/dialog_noti_0".equals(tag)) {
            return new DialogNotiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_noti is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTIBLENFCSETTING: {
          if ("layout/dialog_noti_ble_nfc_setting_0".equals(tag)) {
            return new DialogNotiBleNfcSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_noti_ble_nfc_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTIGPSSETTING: {
          if ("layout/dialog_noti_gps_setting_0".equals(tag)) {
            return new DialogNotiGpsSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_noti_gps_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTIUPDATE: {
          if ("layout/dialog_noti_update_0".equals(tag)) {
            return new DialogNotiUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_noti_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGONEBUTTON: {
          if ("layout/dialog_one_button_0".equals(tag)) {
            return new DialogOneButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_one_button is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARECONFIRM: {
          if ("layout/dialog_share_confirm_0".equals(tag)) {
            return new DialogShareConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHAREINFO: {
          if ("layout/dialog_share_info_0".equals(tag)) {
            return new DialogShareInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSIMPLEALERT: {
          if ("layout/dialog_simple_alert_0".equals(tag)) {
            return new DialogSimpleAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_simple_alert is invalid. Received: " + tag);
        }
        // dialog_two_button and dialog_two_button_two_body each get their own case, 50 and 51. A
        // view tagged "layout/dialog_two_button_two_body_0" passed with id 50 throws, because
        // matching is by whole string.
        case  LAYOUT_DIALOGTWOBUTTON: {
          if ("layout/dialog_two_button_0".equals(tag)) {
            return new DialogTwoButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_two_button is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTWOBUTTONTWOBODY: {
          if ("layout/dialog_two_button_two_body_0".equals(tag)) {
            return new DialogTwoButtonTwoBodyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_two_button_two_body is invalid. Received: " + tag);
        }
        // The fragment cases, 52 to 61, begin here. The same rule holds: the root view of the
        // fragment layout must carry the exact tag, or the call throws.
        case  LAYOUT_FRAGMENTMAINAUTH: {
          if ("layout/fragment_main_auth_0".equals(tag)) {
            return new FragmentMainAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_auth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINBLE: {
          if ("layout/fragment_main_ble_0".equals(tag)) {
            return new FragmentMainBleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_ble is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINDELETED: {
          if ("layout/fragment_main_deleted_0".equals(tag)) {
            return new FragmentMainDeletedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_deleted is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINEXPIRED: {
          if ("layout/fragment_main_expired_0".equals(tag)) {
            return new FragmentMainExpiredBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_expired is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINISSU: {
          if ("layout/fragment_main_issu_0".equals(tag)) {
            return new FragmentMainIssuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_issu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINNONE: {
          if ("layout/fragment_main_none_0".equals(tag)) {
            return new FragmentMainNoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_none is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINRESERVE: {
          if ("layout/fragment_main_reserve_0".equals(tag)) {
            return new FragmentMainReserveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_reserve is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINRSPA: {
          if ("layout/fragment_main_rspa_0".equals(tag)) {
            return new FragmentMainRspaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_rspa is invalid. Received: " + tag);
        }
        // fragment_main_share (60) and fragment_main_share_info (61) are distinct layouts. Each
        // accepts only its own full tag, so a share_info view passed with the share id is
        // rejected.
        case  LAYOUT_FRAGMENTMAINSHARE: {
          if ("layout/fragment_main_share_0".equals(tag)) {
            return new FragmentMainShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_share is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINSHAREINFO: {
          if ("layout/fragment_main_share_info_0".equals(tag)) {
            return new FragmentMainShareInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_share_info is invalid. Received: " + tag);
        }
        // The item cases, 62 to 72, begin here. They cover list-row layouts, which may be bound
        // many times, and each call returns a new ItemAppBindingImpl or sibling bound to the given
        // row view.
        case  LAYOUT_ITEMAPP: {
          if ("layout/item_app_0".equals(tag)) {
            return new ItemAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONTACT: {
          if ("layout/item_contact_0".equals(tag)) {
            return new ItemContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDATA: {
          if ("layout/item_data_0".equals(tag)) {
            return new ItemDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGMAINVEHICLEINFO: {
          if ("layout/item_g_main_vehicle_info_0".equals(tag)) {
            return new ItemGMainVehicleInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_g_main_vehicle_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGSHAREDCOMMAND: {
          if ("layout/item_g_shared_command_0".equals(tag)) {
            return new ItemGSharedCommandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_g_shared_command is invalid. Received: " + tag);
        }
        // item_g_vehicle expects "layout/item_g_vehicle_0". Views tagged for
        // item_g_vehicle_add_share, _init, _share or _small carry longer strings and fall to the
        // throw when passed with number 67.
        case  LAYOUT_ITEMGVEHICLE: {
          if ("layout/item_g_vehicle_0".equals(tag)) {
            return new ItemGVehicleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_g_vehicle is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGVEHICLEADDSHARE: {
          if ("layout/item_g_vehicle_add_share_0".equals(tag)) {
            return new ItemGVehicleAddShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_g_vehicle_add_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGVEHICLEINIT: {
          if ("layout/item_g_vehicle_init_0".equals(tag)) {
            return new ItemGVehicleInitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_g_vehicle_init is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGVEHICLESHARE: {
          if ("layout/item_g_vehicle_share_0".equals(tag)) {
            return new ItemGVehicleShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_g_vehicle_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGVEHICLESMALL: {
          if ("layout/item_g_vehicle_small_0".equals(tag)) {
            return new ItemGVehicleSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_g_vehicle_small is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVEHICLESEARCH: {
          if ("layout/item_vehicle_search_0".equals(tag)) {
            return new ItemVehicleSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vehicle_search is invalid. Received: " + tag);
        }
        // The layout_ cases, 73 to 77, follow. Their tags repeat the prefix inside the path, so
        // layout_progress expects "layout/layout_progress_0".
        case  LAYOUT_LAYOUTBOTTOMBUTTON: {
          if ("layout/layout_bottom_button_0".equals(tag)) {
            return new LayoutBottomButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bottom_button is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGSUBTITLEBAR: {
          if ("layout/layout_g_sub_title_bar_0".equals(tag)) {
            return new LayoutGSubTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_g_sub_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTKEYSHAREPREMISSION: {
          if ("layout/layout_key_share_premission_0".equals(tag)) {
            return new LayoutKeySharePremissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_key_share_premission is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPROGRESS: {
          if ("layout/layout_progress_0".equals(tag)) {
            return new LayoutProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUNDERLINEBUTTON: {
          if ("layout/layout_underline_button_0".equals(tag)) {
            return new LayoutUnderlineButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_underline_button is invalid. Received: " + tag);
        }
        // listview_footer (78) follows the same single-string rule; its root view must carry
        // "layout/listview_footer_0".
        case  LAYOUT_LISTVIEWFOOTER: {
          if ("layout/listview_footer_0".equals(tag)) {
            return new ListviewFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listview_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTICECONTENT: {
          if ("layout/notice_content_0".equals(tag)) {
            return new NoticeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notice_content is invalid. Received: " + tag);
        }
        // notice_title (80) is the last case, and the highest number the table can return. Any new
        // layout needs a case of its own added here, paired with a new constant and table entry.
        case  LAYOUT_NOTICETITLE: {
          if ("layout/notice_title_0".equals(tag)) {
            return new NoticeTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notice_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table. Callers get null instead of an
    // exception, which lets them treat the layout as one this class does not bind.
    return null;
  }

  /**
   * Variant for a layout whose root is several sibling views rather than one. A null or empty
   * array returns null before any lookup, so the tag of views[0] is read only when at least one
   * element exists.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The layout id is translated exactly as in the single-view method, so unknown ids again
    // return null without reading any view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is examined, and tags on later elements are never read. A
      // null first element would throw NullPointerException here, but only for a recognized layout
      // id.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // An untagged first view of a known layout throws just as in the single-view method,
        // before the switch is reached.
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check the method always reaches the return
      // below. For every one of the 80 known layouts this variant therefore yields null whenever
      // it does not throw.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: maps a root-view tag to its R.layout id, or 0 for a
   * null or unknown tag. "layout/notice_title_0" gives R.layout.notice_title. Feeding that id back
   * into getDataBinder reaches the notice_title case, whose expected tag is the same string.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return avoids touching InnerLayoutIdLookup at all. A null tag therefore never
    // causes the tag map to be built.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys initializes that nested class, so the 80-entry
    // map is built only when a tag is first resolved, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag makes the map return null, and unboxing null would throw. The explicit test
    // turns every miss into 0, the same "not found" value the layout table uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name registered for a binding-variable id. Only id 0 is registered, as "_all".
   * SparseArray.get returns null for any other id, and that null is passed straight to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new one-element list holding a new instance of the library's base-adapters
   * mapper. The list is never shared between calls, so a caller may change it without affecting
   * later results.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single mapper added on the next line.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is created only when convertBrIdToString first reads it.
   * Loading the outer class alone does not build it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 is only a sizing hint; the static block adds a single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 with "_all" is the only key. A binding variable given any other id would need its own
      // put here before convertBrIdToString could return a name for it.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout map read only by getLayoutId. Every key must equal the string the matching
   * switch case compares against; otherwise getLayoutId resolves a tag that getDataBinder then
   * rejects with IllegalArgumentException.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, a requested capacity of 80 becomes a table of
     * 128 slots with a resize threshold of 96. The 80 puts below therefore fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(80);

    static {
      // Each key is "layout/" + resource name + "_0", and each value is the same R.layout id used
      // as a key in INTERNAL_LAYOUT_ID_LOOKUP. The two tables thus connect through the tag:
      // "layout/activity_auth_setting_0" leads to the id that maps to local number 1.
      sKeys.put("layout/activity_auth_setting_0", R.layout.activity_auth_setting);
      sKeys.put("layout/activity_cardkey_register_0", R.layout.activity_cardkey_register);
      sKeys.put("layout/activity_cardkey_register_ble_0", R.layout.activity_cardkey_register_ble);
      sKeys.put("layout/activity_cardkey_register_failed_0", R.layout.activity_cardkey_register_failed);
      sKeys.put("layout/activity_cardkey_register_nfc_0", R.layout.activity_cardkey_register_nfc);
      sKeys.put("layout/activity_cardkey_register_overtime_0", R.layout.activity_cardkey_register_overtime);
      sKeys.put("layout/activity_cardkey_register_success_0", R.layout.activity_cardkey_register_success);
      sKeys.put("layout/activity_check_permissions_0", R.layout.activity_check_permissions);
      sKeys.put("layout/activity_detail_viewer_0", R.layout.activity_detail_viewer);
      sKeys.put("layout/activity_dk_detail_info_0", R.layout.activity_dk_detail_info);
      sKeys.put("layout/activity_dk_register_0", R.layout.activity_dk_register);
      // The variant layouts keep their digit inside the key, so "layout/activity_dk_register_1_0"
      // and "layout/activity_dk_register_0" are separate keys resolving to different ids.
      sKeys.put("layout/activity_dk_register_1_0", R.layout.activity_dk_register_1);
      sKeys.put("layout/activity_dk_register_2_0", R.layout.activity_dk_register_2);
      sKeys.put("layout/activity_dk_register_4_0", R.layout.activity_dk_register_4);
      sKeys.put("layout/activity_dk_register_failed_0", R.layout.activity_dk_register_failed);
      sKeys.put("layout/activity_g_add_vehicle_ts_auth_0", R.layout.activity_g_add_vehicle_ts_auth);
      sKeys.put("layout/activity_g_contact_list_0", R.layout.activity_g_contact_list);
      sKeys.put("layout/activity_g_effect_0", R.layout.activity_g_effect);
      sKeys.put("layout/activity_g_enroll_0", R.layout.activity_g_enroll);
      sKeys.put("layout/activity_g_key_share_0", R.layout.activity_g_key_share);
      sKeys.put("layout/activity_g_main_0", R.layout.activity_g_main);
      sKeys.put("layout/activity_g_menulist_0", R.layout.activity_g_menulist);
      sKeys.put("layout/activity_g_service_0", R.layout.activity_g_service);
      sKeys.put("layout/activity_g_service_info_0", R.layout.activity_g_service_info);
      sKeys.put("layout/activity_g_setting_0", R.layout.activity_g_setting);
      sKeys.put("layout/activity_g_user_guide_0", R.layout.activity_g_user_guide);
      sKeys.put("layout/activity_g_user_guide_detail_0", R.layout.activity_g_user_guide_detail);
      sKeys.put("layout/activity_g_vehicle_info_0", R.layout.activity_g_vehicle_info);
      sKeys.put("layout/activity_g_vehicle_list_0", R.layout.activity_g_vehicle_list);
      sKeys.put("layout/activity_home_setting_0", R.layout.activity_home_setting);
      sKeys.put("layout/activity_info_0", R.layout.activity_info);
      sKeys.put("layout/activity_intro_0", R.layout.activity_intro);
      sKeys.put("layout/activity_notice_0", R.layout.activity_notice);
      sKeys.put("layout/activity_pin_auth_0", R.layout.activity_pin_auth);
      sKeys.put("layout/activity_profile_viewer_0", R.layout.activity_profile_viewer);
      sKeys.put("layout/activity_protocol_viewer_0", R.layout.activity_protocol_viewer);
      sKeys.put("layout/activity_rspa_door_0", R.layout.activity_rspa_door);
      sKeys.put("layout/activity_vehicle_ts_auth_0", R.layout.activity_vehicle_ts_auth);
      sKeys.put("layout/activity_version_info_0", R.layout.activity_version_info);
      sKeys.put("layout/activity_webview_common_0", R.layout.activity_webview_common);
      sKeys.put("layout/dialog_introduce_digitalkey_0", R.layout.dialog_introduce_digitalkey);
      // Lookup is by whole-string hash equality, so "layout/dialog_noti_0" resolves only to
      // dialog_noti. The longer dialog_noti_ tags that follow each have keys of their own.
      sKeys.put("layout/dialog_noti_0", R.layout.dialog_noti);
      sKeys.put("layout/dialog_noti_ble_nfc_setting_0", R.layout.dialog_noti_ble_nfc_setting);
      sKeys.put("layout/dialog_noti_gps_setting_0", R.layout.dialog_noti_gps_setting);
      sKeys.put("layout/dialog_noti_update_0", R.layout.dialog_noti_update);
      sKeys.put("layout/dialog_one_button_0", R.layout.dialog_one_button);
      sKeys.put("layout/dialog_share_confirm_0", R.layout.dialog_share_confirm);
      sKeys.put("layout/dialog_share_info_0", R.layout.dialog_share_info);
      sKeys.put("layout/dialog_simple_alert_0", R.layout.dialog_simple_alert);
      sKeys.put("layout/dialog_two_button_0", R.layout.dialog_two_button);
      sKeys.put("layout/dialog_two_button_two_body_0", R.layout.dialog_two_button_two_body);
      sKeys.put("layout/fragment_main_auth_0", R.layout.fragment_main_auth);
      sKeys.put("layout/fragment_main_ble_0", R.layout.fragment_main_ble);
      sKeys.put("layout/fragment_main_deleted_0", R.layout.fragment_main_deleted);
      sKeys.put("layout/fragment_main_expired_0", R.layout.fragment_main_expired);
      sKeys.put("layout/fragment_main_issu_0", R.layout.fragment_main_issu);
      sKeys.put("layout/fragment_main_none_0", R.layout.fragment_main_none);
      sKeys.put("layout/fragment_main_reserve_0", R.layout.fragment_main_reserve);
      sKeys.put("layout/fragment_main_rspa_0", R.layout.fragment_main_rspa);
      sKeys.put("layout/fragment_main_share_0", R.layout.fragment_main_share);
      sKeys.put("layout/fragment_main_share_info_0", R.layout.fragment_main_share_info);
      sKeys.put("layout/item_app_0", R.layout.item_app);
      sKeys.put("layout/item_contact_0", R.layout.item_contact);
      sKeys.put("layout/item_data_0", R.layout.item_data);
      sKeys.put("layout/item_g_main_vehicle_info_0", R.layout.item_g_main_vehicle_info);
      sKeys.put("layout/item_g_shared_command_0", R.layout.item_g_shared_command);
      // "layout/item_g_vehicle_0" and the four longer item_g_vehicle_ keys after it are unrelated
      // entries to the map. A tag missing its final _0 resolves to none of them and yields 0.
      sKeys.put("layout/item_g_vehicle_0", R.layout.item_g_vehicle);
      sKeys.put("layout/item_g_vehicle_add_share_0", R.layout.item_g_vehicle_add_share);
      sKeys.put("layout/item_g_vehicle_init_0", R.layout.item_g_vehicle_init);
      sKeys.put("layout/item_g_vehicle_share_0", R.layout.item_g_vehicle_share);
      sKeys.put("layout/item_g_vehicle_small_0", R.layout.item_g_vehicle_small);
      sKeys.put("layout/item_vehicle_search_0", R.layout.item_vehicle_search);
      sKeys.put("layout/layout_bottom_button_0", R.layout.layout_bottom_button);
      sKeys.put("layout/layout_g_sub_title_bar_0", R.layout.layout_g_sub_title_bar);
      sKeys.put("layout/layout_key_share_premission_0", R.layout.layout_key_share_premission);
      sKeys.put("layout/layout_progress_0", R.layout.layout_progress);
      sKeys.put("layout/layout_underline_button_0", R.layout.layout_underline_button);
      sKeys.put("layout/listview_footer_0", R.layout.listview_footer);
      sKeys.put("layout/notice_content_0", R.layout.notice_content);
      // After this put the map holds 80 keys, matching the 80 switch cases. HashMap.put replaces
      // the value for an existing key, so a repeated key would leave one layout unreachable from
      // getLayoutId without any error.
      sKeys.put("layout/notice_title_0", R.layout.notice_title);
    }
  }
}
