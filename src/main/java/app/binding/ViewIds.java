/*
 * Republishes view id resources from R.id as public int constants of one final class, with no
 * methods or logic beside them. Each field is read from R.id once, when ViewIds is initialized.
 * The fields are kept in character-code order of their names, which decides where a new constant
 * belongs.
 */
package app.binding;

import com.melvarel.managerapp.R;

public final class ViewIds {

  /**
   * Upper-case letters have lower character codes than lower-case ones, so every all-capital name
   * sorts ahead of the lower-case names that start at accelerate.
   */
  public static final int ALT = R.id.ALT;

  public static final int BOTTOM_END = R.id.BOTTOM_END;

  public static final int BOTTOM_START = R.id.BOTTOM_START;

  public static final int CTRL = R.id.CTRL;

  public static final int FUNCTION = R.id.FUNCTION;

  public static final int META = R.id.META;

  public static final int NO_DEBUG = R.id.NO_DEBUG;

  public static final int SHIFT = R.id.SHIFT;

  public static final int SHOW_ALL = R.id.SHOW_ALL;

  public static final int SHOW_PATH = R.id.SHOW_PATH;

  public static final int SHOW_PROGRESS = R.id.SHOW_PROGRESS;

  public static final int SYM = R.id.SYM;

  public static final int TOP_END = R.id.TOP_END;

  public static final int TOP_START = R.id.TOP_START;

  public static final int accelerate = R.id.accelerate;

  public static final int accessibility_action_clickable_span =
          R.id.accessibility_action_clickable_span;

  /**
   * The numeric suffixes 0 to 31 sort as text, not as numbers, so 10 through 19 come before 2 and
   * 20 through 31 come before 3; the 32 fields run from here to accessibility_custom_action_9.
   */
  public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;

  public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;

  public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;

  public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;

  public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;

  public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;

  public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;

  public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;

  public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;

  public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;

  public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;

  public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;

  public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;

  public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;

  public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;

  public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;

  public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;

  public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;

  public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;

  public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;

  public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;

  public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;

  public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;

  public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;

  public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;

  public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;

  public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;

  public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;

  public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;

  public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;

  public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;

  public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;

  /**
   * action0 precedes action_bar because the digit 0 has a lower code than the underscore.
   */
  public static final int action0 = R.id.action0;

  public static final int action_bar = R.id.action_bar;

  public static final int action_bar_activity_content = R.id.action_bar_activity_content;

  public static final int action_bar_container = R.id.action_bar_container;

  public static final int action_bar_root = R.id.action_bar_root;

  public static final int action_bar_spinner = R.id.action_bar_spinner;

  public static final int action_bar_subtitle = R.id.action_bar_subtitle;

  public static final int action_bar_title = R.id.action_bar_title;

  public static final int action_container = R.id.action_container;

  public static final int action_context_bar = R.id.action_context_bar;

  public static final int action_divider = R.id.action_divider;

  public static final int action_image = R.id.action_image;

  public static final int action_menu_divider = R.id.action_menu_divider;

  public static final int action_menu_presenter = R.id.action_menu_presenter;

  public static final int action_mode_bar = R.id.action_mode_bar;

  public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;

  public static final int action_mode_close_button = R.id.action_mode_close_button;

  public static final int action_text = R.id.action_text;

  /**
   * actions follows all the action_ names because the underscore sorts before any lower-case
   * letter.
   */
  public static final int actions = R.id.actions;

  public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;

  public static final int add = R.id.add;

  public static final int adjust_height = R.id.adjust_height;

  public static final int adjust_width = R.id.adjust_width;

  public static final int alarm = R.id.alarm;

  public static final int alertTitle = R.id.alertTitle;

  public static final int aligned = R.id.aligned;

  public static final int always = R.id.always;

  public static final int animateToEnd = R.id.animateToEnd;

  public static final int animateToStart = R.id.animateToStart;

  public static final int asConfigured = R.id.asConfigured;

  public static final int async = R.id.async;

  public static final int auto = R.id.auto;

  public static final int autoComplete = R.id.autoComplete;

  public static final int autoCompleteToEnd = R.id.autoCompleteToEnd;

  public static final int autoCompleteToStart = R.id.autoCompleteToStart;

  public static final int baseline = R.id.baseline;

  public static final int beginning = R.id.beginning;

  public static final int blocking = R.id.blocking;

  public static final int body = R.id.body;

  public static final int bottom = R.id.bottom;

  public static final int bottomFrame = R.id.bottomFrame;

  public static final int bounce = R.id.bounce;

  public static final int buttonPanel = R.id.buttonPanel;

  public static final int calendarDivider = R.id.calendarDivider;

  public static final int calendarView = R.id.calendarView;

  public static final int cancel_action = R.id.cancel_action;

  public static final int cancel_button = R.id.cancel_button;

  public static final int center = R.id.center;

  public static final int center_vertical = R.id.center_vertical;

  public static final int chain = R.id.chain;

  public static final int checkbox = R.id.checkbox;

  public static final int checked = R.id.checked;

  public static final int chip = R.id.chip;

  public static final int chip_group = R.id.chip_group;

  public static final int chronometer = R.id.chronometer;

  public static final int circular = R.id.circular;

  public static final int clear_text = R.id.clear_text;

  public static final int collapseActionView = R.id.collapseActionView;

  public static final int confirm_button = R.id.confirm_button;

  public static final int container = R.id.container;

  public static final int content = R.id.content;

  public static final int contentFrame = R.id.contentFrame;

  public static final int contentPanel = R.id.contentPanel;

  public static final int coordinator = R.id.coordinator;

  public static final int cos = R.id.cos;

  public static final int custom = R.id.custom;

  public static final int customPanel = R.id.customPanel;

  public static final int customViewFrame = R.id.customViewFrame;

  public static final int cut = R.id.cut;

  public static final int dark = R.id.dark;

  public static final int dataBinding = R.id.dataBinding;

  public static final int date_picker_actions = R.id.date_picker_actions;

  public static final int dayRange = R.id.dayRange;

  public static final int decelerate = R.id.decelerate;

  public static final int decelerateAndComplete = R.id.decelerateAndComplete;

  public static final int decor_content_parent = R.id.decor_content_parent;

  public static final int default_activity_button = R.id.default_activity_button;

  public static final int deltaRelative = R.id.deltaRelative;

  public static final int design_bottom_sheet = R.id.design_bottom_sheet;

  public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;

  public static final int design_menu_item_action_area_stub =
          R.id.design_menu_item_action_area_stub;

  public static final int design_menu_item_text = R.id.design_menu_item_text;

  public static final int design_navigation_view = R.id.design_navigation_view;

  public static final int dialog_button = R.id.dialog_button;

  public static final int disableHome = R.id.disableHome;

  public static final int dragDown = R.id.dragDown;

  public static final int dragLeft = R.id.dragLeft;

  public static final int dragRight = R.id.dragRight;

  public static final int dragUp = R.id.dragUp;

  public static final int dropdown_menu = R.id.dropdown_menu;

  public static final int dynamic = R.id.dynamic;

  public static final int easeIn = R.id.easeIn;

  public static final int easeInOut = R.id.easeInOut;

  public static final int easeOut = R.id.easeOut;

  public static final int edit_query = R.id.edit_query;

  public static final int end = R.id.end;

  public static final int endDateButton = R.id.endDateButton;

  public static final int endDateDayOfWeekText = R.id.endDateDayOfWeekText;

  public static final int endDateText = R.id.endDateText;

  public static final int endLabelText = R.id.endLabelText;

  public static final int end_padder = R.id.end_padder;

  public static final int errorText = R.id.errorText;

  public static final int expand_activities_button = R.id.expand_activities_button;

  public static final int expanded_menu = R.id.expanded_menu;

  public static final int fade = R.id.fade;

  public static final int fill = R.id.fill;

  public static final int filled = R.id.filled;

  public static final int filter_chip = R.id.filter_chip;

  public static final int fixed = R.id.fixed;

  public static final int flip = R.id.flip;

  public static final int forever = R.id.forever;

  public static final int fragment_container_view_tag = R.id.fragment_container_view_tag;

  public static final int friday = R.id.friday;

  public static final int ghost_view = R.id.ghost_view;

  public static final int gone = R.id.gone;

  public static final int group_divider = R.id.group_divider;

  public static final int home = R.id.home;

  public static final int homeAsUp = R.id.homeAsUp;

  public static final int honorRequest = R.id.honorRequest;

  public static final int horizontal = R.id.horizontal;

  public static final int icon = R.id.icon;

  public static final int icon_frame = R.id.icon_frame;

  public static final int icon_group = R.id.icon_group;

  public static final int icon_only = R.id.icon_only;

  public static final int ifRoom = R.id.ifRoom;

  public static final int ignore = R.id.ignore;

  public static final int ignoreRequest = R.id.ignoreRequest;

  public static final int image = R.id.image;

  public static final int info = R.id.info;

  public static final int innerContainer = R.id.innerContainer;

  public static final int invisible = R.id.invisible;

  public static final int italic = R.id.italic;

  public static final int item_touch_helper_previous_elevation =
          R.id.item_touch_helper_previous_elevation;

  public static final int jumpToEnd = R.id.jumpToEnd;

  public static final int jumpToStart = R.id.jumpToStart;

  public static final int labeled = R.id.labeled;

  public static final int large = R.id.large;

  public static final int largeLabel = R.id.largeLabel;

  public static final int layout = R.id.layout;

  public static final int left = R.id.left;

  public static final int light = R.id.light;

  /**
   * Digits sort before letters, which puts line1 and line3 ahead of linear.
   */
  public static final int line1 = R.id.line1;

  public static final int line3 = R.id.line3;

  public static final int linear = R.id.linear;

  public static final int listMode = R.id.listMode;

  public static final int list_item = R.id.list_item;

  public static final int loadingIndicator = R.id.loadingIndicator;

  public static final int loadingText = R.id.loadingText;

  public static final int loadingView = R.id.loadingView;

  public static final int masked = R.id.masked;

  public static final int media_actions = R.id.media_actions;

  public static final int message = R.id.message;

  public static final int messageText = R.id.messageText;

  public static final int middle = R.id.middle;

  public static final int mini = R.id.mini;

  public static final int monday = R.id.monday;

  public static final int monthRange = R.id.monthRange;

  public static final int month_grid = R.id.month_grid;

  public static final int month_navigation_bar = R.id.month_navigation_bar;

  public static final int month_navigation_fragment_toggle =
          R.id.month_navigation_fragment_toggle;

  public static final int month_navigation_next = R.id.month_navigation_next;

  public static final int month_navigation_previous = R.id.month_navigation_previous;

  public static final int month_title = R.id.month_title;

  public static final int motion_base = R.id.motion_base;

  public static final int mtrl_calendar_day_selector_frame =
          R.id.mtrl_calendar_day_selector_frame;

  public static final int mtrl_calendar_days_of_week = R.id.mtrl_calendar_days_of_week;

  public static final int mtrl_calendar_frame = R.id.mtrl_calendar_frame;

  public static final int mtrl_calendar_main_pane = R.id.mtrl_calendar_main_pane;

  public static final int mtrl_calendar_months = R.id.mtrl_calendar_months;

  public static final int mtrl_calendar_selection_frame = R.id.mtrl_calendar_selection_frame;

  public static final int mtrl_calendar_text_input_frame =
          R.id.mtrl_calendar_text_input_frame;

  public static final int mtrl_calendar_year_selector_frame =
          R.id.mtrl_calendar_year_selector_frame;

  public static final int mtrl_card_checked_layer_id = R.id.mtrl_card_checked_layer_id;

  public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;

  public static final int mtrl_internal_children_alpha_tag =
          R.id.mtrl_internal_children_alpha_tag;

  public static final int mtrl_picker_fullscreen = R.id.mtrl_picker_fullscreen;

  public static final int mtrl_picker_header = R.id.mtrl_picker_header;

  public static final int mtrl_picker_header_selection_text =
          R.id.mtrl_picker_header_selection_text;

  public static final int mtrl_picker_header_title_and_selection =
          R.id.mtrl_picker_header_title_and_selection;

  public static final int mtrl_picker_header_toggle = R.id.mtrl_picker_header_toggle;

  public static final int mtrl_picker_text_input_date = R.id.mtrl_picker_text_input_date;

  public static final int mtrl_picker_text_input_range_end =
          R.id.mtrl_picker_text_input_range_end;

  public static final int mtrl_picker_text_input_range_start =
          R.id.mtrl_picker_text_input_range_start;

  public static final int mtrl_picker_title_text = R.id.mtrl_picker_title_text;

  public static final int multiply = R.id.multiply;

  public static final int music = R.id.music;

  public static final int mvrx_container = R.id.mvrx_container;

  public static final int navigation_header_container = R.id.navigation_header_container;

  public static final int negativeButton = R.id.negativeButton;

  public static final int neutralButton = R.id.neutralButton;

  public static final int never = R.id.never;

  public static final int none = R.id.none;

  public static final int normal = R.id.normal;

  public static final int notification = R.id.notification;

  public static final int notification_background = R.id.notification_background;

  public static final int notification_main_column = R.id.notification_main_column;

  public static final int notification_main_column_container =
          R.id.notification_main_column_container;

  public static final int off = R.id.off;

  public static final int offlineIndicator = R.id.offlineIndicator;

  public static final int offlineText = R.id.offlineText;

  public static final int offlineView = R.id.offlineView;

  public static final int on = R.id.on;

  public static final int onAttachStateChangeListener = R.id.onAttachStateChangeListener;

  public static final int onDateChanged = R.id.onDateChanged;

  public static final int oneDay = R.id.oneDay;

  public static final int outline = R.id.outline;

  public static final int packed = R.id.packed;

  public static final int parallax = R.id.parallax;

  public static final int parent = R.id.parent;

  public static final int parentPanel = R.id.parentPanel;

  public static final int parentRelative = R.id.parentRelative;

  public static final int parent_matrix = R.id.parent_matrix;

  public static final int password_toggle = R.id.password_toggle;

  public static final int path = R.id.path;

  public static final int pathRelative = R.id.pathRelative;

  public static final int percent = R.id.percent;

  public static final int periodDivider = R.id.periodDivider;

  public static final int periodFrame = R.id.periodFrame;

  public static final int pin = R.id.pin;

  public static final int position = R.id.position;

  public static final int positiveButton = R.id.positiveButton;

  public static final int postLayout = R.id.postLayout;

  public static final int progressBar = R.id.progressBar;

  public static final int progressNumberText = R.id.progressNumberText;

  public static final int progressPercentText = R.id.progressPercentText;

  public static final int progress_circular = R.id.progress_circular;

  public static final int progress_horizontal = R.id.progress_horizontal;

  public static final int radio = R.id.radio;

  public static final int rectangles = R.id.rectangles;

  public static final int recycler_view = R.id.recycler_view;

  public static final int retryButton = R.id.retryButton;

  public static final int reverseSawtooth = R.id.reverseSawtooth;

  public static final int right = R.id.right;

  public static final int right_icon = R.id.right_icon;

  public static final int right_side = R.id.right_side;

  public static final int ring = R.id.ring;

  public static final int rounded = R.id.rounded;

  public static final int saturday = R.id.saturday;

  public static final int save_image_matrix = R.id.save_image_matrix;

  public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;

  public static final int save_scale_type = R.id.save_scale_type;

  public static final int sawtooth = R.id.sawtooth;

  public static final int scale = R.id.scale;

  public static final int screen = R.id.screen;

  public static final int scrollContent = R.id.scrollContent;

  public static final int scrollFrame = R.id.scrollFrame;

  public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;

  public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;

  public static final int scrollView = R.id.scrollView;

  public static final int scrollable = R.id.scrollable;

  public static final int search_badge = R.id.search_badge;

  public static final int search_bar = R.id.search_bar;

  public static final int search_button = R.id.search_button;

  public static final int search_close_btn = R.id.search_close_btn;

  public static final int search_edit_frame = R.id.search_edit_frame;

  public static final int search_go_btn = R.id.search_go_btn;

  public static final int search_mag_icon = R.id.search_mag_icon;

  public static final int search_plate = R.id.search_plate;

  public static final int search_src_text = R.id.search_src_text;

  public static final int search_voice_btn = R.id.search_voice_btn;

  public static final int seekbar = R.id.seekbar;

  public static final int seekbar_value = R.id.seekbar_value;

  public static final int select_dialog_listview = R.id.select_dialog_listview;

  public static final int selected = R.id.selected;

  public static final int shortcut = R.id.shortcut;

  public static final int showCustom = R.id.showCustom;

  public static final int showHome = R.id.showHome;

  public static final int showTitle = R.id.showTitle;

  public static final int sin = R.id.sin;

  public static final int slide = R.id.slide;

  public static final int small = R.id.small;

  public static final int smallLabel = R.id.smallLabel;

  public static final int snackbar_action = R.id.snackbar_action;

  public static final int snackbar_text = R.id.snackbar_text;

  public static final int spacer = R.id.spacer;

  public static final int spinner = R.id.spinner;

  public static final int spline = R.id.spline;

  public static final int split_action_bar = R.id.split_action_bar;

  public static final int spread = R.id.spread;

  public static final int spread_inside = R.id.spread_inside;

  public static final int square = R.id.square;

  public static final int src_atop = R.id.src_atop;

  public static final int src_in = R.id.src_in;

  public static final int src_over = R.id.src_over;

  public static final int standard = R.id.standard;

  public static final int start = R.id.start;

  public static final int startDateButton = R.id.startDateButton;

  public static final int startDateDayOfWeekText = R.id.startDateDayOfWeekText;

  public static final int startDateText = R.id.startDateText;

  public static final int startHorizontal = R.id.startHorizontal;

  public static final int startLabelText = R.id.startLabelText;

  public static final int startVertical = R.id.startVertical;

  public static final int staticLayout = R.id.staticLayout;

  public static final int staticPostLayout = R.id.staticPostLayout;

  public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;

  public static final int stop = R.id.stop;

  public static final int stretch = R.id.stretch;

  public static final int submenuarrow = R.id.submenuarrow;

  public static final int submit_area = R.id.submit_area;

  public static final int sunday = R.id.sunday;

  public static final int switchWidget = R.id.switchWidget;

  public static final int system = R.id.system;

  public static final int tabMode = R.id.tabMode;

  public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;

  public static final int tag_accessibility_clickable_spans =
          R.id.tag_accessibility_clickable_spans;

  public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;

  public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;

  public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;

  public static final int tag_transition_group = R.id.tag_transition_group;

  public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;

  public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;

  public static final int test_checkbox_android_button_tint =
          R.id.test_checkbox_android_button_tint;

  public static final int test_checkbox_app_button_tint = R.id.test_checkbox_app_button_tint;

  /**
   * text2 comes before textSpacerNoButtons, textWatcher and text_input_end_icon, since digits sort
   * before upper-case letters, which sort before the underscore.
   */
  public static final int text = R.id.text;

  public static final int text2 = R.id.text2;

  public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;

  public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;

  public static final int textWatcher = R.id.textWatcher;

  public static final int text_input_end_icon = R.id.text_input_end_icon;

  public static final int text_input_start_icon = R.id.text_input_start_icon;

  /**
   * textinput_counter sorts after text_input_start_icon because the underscore has a lower code
   * than the letter i.
   */
  public static final int textinput_counter = R.id.textinput_counter;

  public static final int textinput_error = R.id.textinput_error;

  public static final int textinput_helper_text = R.id.textinput_helper_text;

  public static final int thursday = R.id.thursday;

  public static final int time = R.id.time;

  public static final int title = R.id.title;

  public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;

  public static final int titleFrame = R.id.titleFrame;

  public static final int titleText = R.id.titleText;

  /**
   * title_template closes the title group because the underscore sorts after the upper-case
   * letters of titleText and titleFrame.
   */
  public static final int title_template = R.id.title_template;

  public static final int toolbar = R.id.toolbar;

  public static final int top = R.id.top;

  public static final int topFrame = R.id.topFrame;

  public static final int topPanel = R.id.topPanel;

  public static final int touch_outside = R.id.touch_outside;

  public static final int transition_current_scene = R.id.transition_current_scene;

  public static final int transition_layout_save = R.id.transition_layout_save;

  public static final int transition_position = R.id.transition_position;

  public static final int transition_scene_layoutid_cache =
          R.id.transition_scene_layoutid_cache;

  public static final int transition_transform = R.id.transition_transform;

  public static final int triangle = R.id.triangle;

  public static final int tuesday = R.id.tuesday;

  public static final int unchecked = R.id.unchecked;

  public static final int uniform = R.id.uniform;

  public static final int unlabeled = R.id.unlabeled;

  public static final int up = R.id.up;

  public static final int useLogo = R.id.useLogo;

  public static final int view_offset_helper = R.id.view_offset_helper;

  public static final int visible = R.id.visible;

  public static final int visible_removing_fragment_view_tag =
          R.id.visible_removing_fragment_view_tag;

  public static final int wednesday = R.id.wednesday;

  public static final int weekRange = R.id.weekRange;

  public static final int wide = R.id.wide;

  public static final int withText = R.id.withText;

  public static final int wrap = R.id.wrap;

  public static final int wrap_content = R.id.wrap_content;
}
