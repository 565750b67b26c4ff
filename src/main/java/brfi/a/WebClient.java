/*
 * Runs the MIDlet lifecycle for a browser client and holds its Vietnamese interface text as
 * indexed string tables. The first startApp gets the Display, builds the AppController, prepares
 * storage, fonts, resources and settings through ConfigUtil, shows a BrowserCanvas and asks the
 * controller to load data. That load is forced when no user id is stored, the platform id changed
 * or the build version differs from the saved one. Later startApp calls act as resumes: pauseApp
 * only records the pause, and the next start picks which screen to bring back. The controller, the
 * running instance and the tables are static, and destroyApp hands shutdown to the controller.
 */
package brfi.a;

import javax.microedition.lcdui.Display;

import midp.BaseMidlet;

/**
 * Web Client main application
 */
public class WebClient extends BaseMidlet {
	
	/**
	 * Stays null until the first startApp fills it. Every later screen switch in this class goes
	 * through it, so the resume branches rely on that first start having run.
	 */
	public Display display;
	
	/** Application is paused */
	private boolean paused = false;
	
	/** Application is started for the first time */
	private boolean first = true;
	
	/** Restore the previously shown screen on resume */
	public boolean restoreScreen = false;
	
	/** Set when no user id is stored */
	public boolean firstRun = false;
	
	/**
	 * Static so other classes can reach the controller without a reference to the MIDlet. It is
	 * null before the first start and stays null if the AppController constructor throws. The null
	 * checks in the catch, finally and destroyApp blocks cover that case.
	 */
	public static AppController controller = null;
	
	/** Web browser canvas */
	public BrowserCanvas browser = null;
	
	/**
	 * Holds the most recently constructed MIDlet so static code can reach it. It is set in the
	 * constructor, before the platform calls startApp.
	 */
	public static WebClient instance = null;
	
	public WebClient() {
		// Passes two fixed arguments up to BaseMidlet. Its constructor runs before any field of
		// this class is used.
		super(22, 0);
		// Publishing the instance here means it exists even if startApp later fails partway.
		instance = this;
	}
	
	public void startApp() {
		// first is cleared at once, so a failure anywhere below never makes a later startApp
		// repeat the setup. Those later calls take the resume branch instead.
		if (first) {
			first = false;
			// This id is compared with AppController.savedPlatformId before the controller exists
			// and before loadSettings runs. It therefore uses whatever that static field holds at
			// this moment.
			String platformId = Platform.getId();
			// true unless the stored platform id matches the current one
			boolean idChanged = ConfigUtil.isEmpty(platformId) || !platformId.equals(AppController.savedPlatformId);
			// Startup is wrapped in one try. Any Throwable, including errors from the ConfigUtil
			// steps, lands in the catch instead of escaping startApp.
			try {
				// Keeps an existing Display. Otherwise it fetches the one bound to this MIDlet,
				// which must happen before any setCurrent call below.
				if (display == null) {
					display = Display.getDisplay(this);
				}
				// The controller is built before the ConfigUtil steps because loadSettings and
				// prepare take it as an argument.
				controller = new AppController(this);
				ConfigUtil.initStorage();
				ConfigUtil.initFonts();
				ConfigUtil.initResources();
				// Resets the modified flag after the init steps, before settings are loaded.
				ConfigUtil.setModified(false);
				
				// The result says whether stored settings were read. It is passed straight to
				// applySettings so that method can tell stored settings from a missing store.
				boolean settingsLoaded = ConfigUtil.loadSettings(controller);
				ConfigUtil.applySettings(settingsLoaded);
				// A negative result means startup should end the application. Any other value,
				// including zero, continues.
				int cmd = controller.prepare(Keys.STARTUP, 5);
				// On the early return the finally block still calls onStarted, because the
				// controller already exists. Platform.init below is skipped, since the return
				// leaves startApp entirely.
				if (cmd < 0) {
					notifyDestroyed();
					return;
				}
				
				// The canvas is created only after prepare allowed startup to go on, so a quit at
				// that point never builds it.
				browser = new BrowserCanvas(this);
				// The canvas counts as a first run when ConfigUtil.isEmpty reports the stored user
				// id as empty. The MIDlet copies the same value so both objects agree.
				browser.firstRun = ConfigUtil.isEmpty(AppController.userId);
				firstRun = browser.firstRun;

				// The canvas becomes the visible screen before setMode and the controller's init
				// and load. Those later steps therefore act while the browser is already shown.
				display.setCurrent(browser);
				browser.setMode(1);
				controller.init();
				// The flag passed to load is true if any one condition holds. Example: user id
				// present, platform id equal to the saved one, version equal to the saved version
				// gives false. Change only the version and it becomes true.
				controller.load(firstRun || idChanged || !BuildInfo.version.equals(AppController.savedVersion));
			} catch(Throwable t) {
				// The failure is only printed to the console. Startup is not retried, because
				// first was already cleared.
				t.printStackTrace();
				// Falls back to showing the controller as the screen. If the exception came before
				// the Display or the controller existed, nothing is shown here.
				if (display != null && controller != null) display.setCurrent(controller);
			} finally {
				// Runs after success, after the early quit and after an exception, as long as the
				// controller was constructed.
				if (controller != null) controller.onStarted();
			}			
			// Runs only on the first start, after the startup block, unless startup asked to quit.
			Platform.init();
		} else {
			// paused is set only by pauseApp, so this branch separates a resume after a pause from
			// a repeated startApp without one.
			if (paused) {
				// restoreScreen decides between bringing back the last screen and always returning
				// to the browser.
				if (restoreScreen) {
					// A browser whose status is 1 is brought back first. Any other status falls
					// through to the current-screen check.
					if (browser != null && browser.status == 1) {
						display.setCurrent(browser);
					} else {
						// A current screen that is neither absent nor a BrowserCanvas is kept.
						// Example: a dialog open at pause time is shown again, while a browser
						// whose status is not 1 falls through to the controller.
						if (display.getCurrent() != null && !(display.getCurrent() instanceof BrowserCanvas)) {
							// Passing the current displayable back to setCurrent asks the Display
							// to show it again after the resume.
							display.setCurrent(display.getCurrent());
						} else {
							// Reached when nothing is current or the current screen is a
							// BrowserCanvas whose status check above failed.
							display.setCurrent(controller);
						}
					}
				} else {
					// Without restoreScreen the browser is always preferred. If it was never
					// built, the Display is left as it was.
					if (browser != null) {
						display.setCurrent(browser);
					}
				}
				// Cleared only after a screen was chosen. The next startApp without a new pause
				// then takes the branch that shows the controller.
				paused = false;
			} else {
				// A startApp with no pause recorded since the last resume shows the controller,
				// not the browser.
				display.setCurrent(controller);
			}
		}
	}

	/**
	 * Holds no resources to release. It only records the pause for the next startApp to read.
	 */
	public void pauseApp() {
		// Nothing else is stopped here. Work started by the controller or the canvas keeps
		// whatever state it had.
		paused = true;
	}
	
	/**
	 * The unconditional flag is not read. Shutdown is delegated the same way whether or not the
	 * platform insists.
	 */
	public void destroyApp(boolean unconditional) {
		// Needed because destroyApp can arrive before startApp ever ran or after the controller's
		// constructor failed, leaving it null.
		if (controller != null) {
			// Called once per destroyApp. This class adds no guard against a repeated call.
			controller.shutdown();
		}
	}

	/** menu */
	public static final String[] menu = {
		"Mở",	// 0
		"Danh mục",
		"Công cụ",
		"Điện thoại",
		"Cài đặt",
		"Thoát",	// 5
		"Trang chủ",
		"Website",
		"Tìm kiếm nhanh",
		"Chỉ mục",
		"Tìm kiếm",	// 10
		"My Zone",
		"Giúp đỡ",
		"Cập nhật",
		"Hỏng",
		"Chuyển tiếp",	// 15
		"Lưu vào",
		"Cài đặt hệ thống",
		"Cài đặt hiển thị",
		"Cài đặt mạng",
		"Cài đặt trình duyệt",	// 20
		"Chuyển tiếp",
		"Trở về",
		"Cửa sổ",
		"Sang csổ phải",
		"Sang csổ trái",	// 25
		"Cửa sổ mới",
		"Đóng cs\u1ED5 hiện tại",
		"Mở trong nền",
		"Bộ nhớ không đủ",
		"Xin đừng xóa hoặc di chuyển file uct chứa giao diện '*'",	// 30
		"Thêm vào chỉ mục",
		"Cập nhật",
		"Gửi tin nhắn",
		"Cài đặt riêng",
		"Copy",	// 35
		"Ký tự chọn",
		"Liên kết chọn",
		"Màn hình hiện tại",
		"Quản lý file",
		"File",	// 40
		"Quản lý Download",
		"Lưu vào",
		"Phím tắt",
		"Phục hồi mặc định",
		"Xoá ghi nhận",	// 45
		"Tìm trong trang",
		"Xem ảnh",
		"Nội dung trang",
		"Lưu vào Netdisk",
		"Gọi điện thoại",	// 50
		"Dạng giao diện",
		"Chưa biết",
		"Chuyển phông ngang",
		"Kiểm tra mạng",
		"Chạy trong nền",	// 55
		"Đóng cs\u1ED5 khác",
		"Lưu ảnh",
		"Đóng cửa sổ",
		"Lịch sử",
		"Menu tắt",	// 60
		"Cỡ chữ",
		"Lớn",
		"Vừa",
		"Nhỏ",
		"Thông tin",	// 65
		"Cập nhật định giờ",
		"Chia sẻ",
		"Kiểu thao tác",
		"Thường dùng",
		"Chuột",	// 70
		"Hướng dẫn sử dụng",
		"Chia sẻ web",
		"Qua tin nhắn",
		"Báo lỗi trang web",
		"Xóa cố định",	// 75
		"Cố định",
		"Thêm",
		"Biên tập",
		"Xoá",
		"Copy tự do",	// 80
		"Ý kiến phản hồi"
	};
	/** Soft keys */
	public static final String[] softkeys = {
		"Menu",
		"Huỷ",
		"Lưu",
		"Chuyển tiếp",
		"Trở về",
		"OK",
		"",
		"Trở về",
		"Chuyển",
		"Chọn",
		"Tìm kiếm",
		"Thu phóng",
		"Chụp ảnh",
		"Chụp lại",
		"Bắt đầu",
		"Sử dụng",
		"Đóng",
		"Tiếp theo",
	};
	/** Text edit */
	public static final String[] textEdit = {
		"OK",
		"Huỷ",
		"Xoá sạch",
		"Dán",
		"Nhập lịch sử"
	};
	/** Status message */
	public static final String[] status = {
		"Kết nối mạng ",
		"Tiếp nhận dữ liệu ",
		"Download ảnh ",
		"Mở trang ",
		"Chờ cập nhật",
		"",	// 5
		"",	// 6
		"",	// 7
		"",	// 8
		"",	// 9
		"",	// 10
		"",	// 11
		"",	// 12
		"",	// 13
		"Đang mở..."	// 14
	};
	/** Security warning */
	public static final String[] securityWarning = {
		"Trang web",
		"có thể tồn tại hiện tượng chiết khấu phí không chính xác!",
		"có thể là trang giả mạo!",
		"có thể tồn tại khả năng rủi ro!",
		""
	};
	/** Web page */
	public static final String[] webPage = {
		"Tải trang bị lỗi",	// 0
		"Mã lỗi:",
		"Mã hưởng ứng:",
		" *Xin kiểm tra cấu hình mạng có chính xác không",
		" *Trang web hiện không thể truy cập hoặc do quá bận rộn",
		"Hãy thử thao tác theo chỉ dẫn sau:",	// 5
		"Trở về",
		"Thử lại",
		"Kiểm tra mạng",
		"Thử tìm kiếm"
	};
	/** Settings */
	public static final String[] settings = {
		"Cỡ chữ",				// 0
		"Nhỏ",
		"Vừa",
		"Lớn",
		"Chất lượng ảnh",		// 4
		"Không ảnh",
		"Thu phóng",
		"Phân giải thấp",
		"Tiêu chuẩn",
		"Phân giải cao",			// 9
		"Kiểu mạng",
		"Monternet",
		"Nối mạng trực tiếp",
		"Trang cache",
		"Cỡ trang",				// 14
		"Phân đoạn download",
		"Trình duyệt tự có",
		"Kết nối gián đoạn",
		"WAP preload",
		"WWW preload",			// 19
		"Mở",
		"",
		"Smooth Scrolling",
		"Toàn màn hình",
		"Cài đặt hệ thống",		// 24
		"Đã lưu",
		"Kết nối lần hai",
		"Lưu thông tin đăng nhập",
		"Tự động đăng nhập",
		"Loại trình duyệt",		// 29
		"User-Agent(UA)",
		"Truy cập thông qua WAP server",
		"Trình duyệt",
		"Tối ưu hoá trang",
		"Dạng mở rộng",			// 34
		"Không sử dụng phân đoạn",
		"Không sử dụng",
		"Loại UA ",
		"Shadow conections(Sony Ericsson hệ màn hình không cảm ứng nên mở mục này)",
		"Cài đặt đèn nền",		// 39
		"Cài đặt phông ngang",
		"Phông ngang trái",
		"Phông ngang phải",
		"Cài đặt thanh cuộn",
		"Không cài đặt",		// 44
		"Cài đặt máy chủ proxy",
		"Mặc định",
		"Pop-up thông tin",
		"Không nhận",
		"Nhận",					// 49
		"Nhập địa chỉ thông minh",
		"Dạng phóng thu",
		"Nhắc nhở bằng âm thanh",
		"",
		"Cài đặt an toàn",		// 54
		"Nhắc nhở website an toàn",
		"Nhắc nhở an toàn trước khi download",
		"Đã đóng chức năng scan an toàn trước khi download!",
		"Ghi nhận trang thường truy cập",
		"Danh mục riêng",		// 59
		"Một dòng",
		"Hai dòng",
		"Đã khởi động WWW preload!",
		"Đã đóng WWW preload!",
		"Địa chỉ proxy: cổng",	// 64
		"Ví dụ: 10.0.0.186:8080",
		"Nếu cài đặt máy chủ proxy kết nối mạng mà địa chỉ không chính xác có thể dẫn đến việc không thể kết nối, không gợi ý người dùng lần đầu cài đặt",
		"Tên miền sau đây sử dụng proxy để truy cập",
		"Giữa các tên miền khác nhau phân cách bằng \",\"",
		"Ví dụ: wap.browser.example, forum.browser.example",	// 69
		"Nếu tên miền thiết lập truy cập bằng proxy mà mục đó để trống, mục cài đặt máy chủ proxy mặc định sẽ vô hiệu hóa"
	};
	/** messages */
	public static final String[] messages = {
		"Gửi",	// 0
		"Cài đặt lại",	// 1
		"Nhập địa chỉ",	// 2
		"Tìm kiếm",		// 3
		"Phóng to tỉ lệ",	// 4
		"Xin lựa chọn",	// 5
		"Mạng bình thường",	// 6
		"Kết nối mạng bị lỗi,xin vui lòng liên hệ với nhà cung cấp dịch vụ kiểm tra cách cài đặt mạng.",	// 7
		"Gợi ý bạn thoát khỏi trình duyệt Nova và khởi tạo lại,",	// 8
		"Chỉ mục",	// 9
		"Lịch sử",	// 10
		"Nhiều hơn",
		"Trị phím trống",
		"Nhắc nhở: không gian lưu trữ còn rất ít, xin xoá bớt các dữ liệu trong bộ nhớ!",	// 13
		"Quản lý giao diện",
		"Sử dụng",
		"Các kiểu giao diện khác>>",
		"Giao diện cài đặt vượt quá giới hạn",	// 17
		"'Xác nhận's\u1EED dụng trình duyệt có sẵn để download; Chú ý nokia s40 V3 phải thoát ra chương trình rồi nhấp vào liên kết để download.",	// 18
		"Chưa đặt tên",	// 19
		"Xin nhập từ khoá",	// 20
		"Thống kê lưu lượng",	// 21
		"Giao diện không tương thích, xin vui lòng tải các giao diện khác",	// 22
		"Số điện thoại",	// 23
		"Nội dung thông tin",	// 24
		"Gửi",	// 25
		"Giới thiệu cho bạn bè",	// 26
		"Đang sử dụng",	// 27
		"Gửi tin nhắn",	// 28
		"Nhắc nhở",	// 29
		"Xác nhận thoát trình duyệt Nova ?",	// 30
		"Pixels",	// 31
		"Nhắc nhở",	// 32
		"Copy không thành công",	// 33
		"Clipboard trống!",	// 34
		"Clipboard",	// 35
		"OK",	// 36
		"Chỉnh sửa",
		"Xoá",	// 38
		"Xoá toàn bộ",
		"Trở về",	// 40
		"Đăng ký",
		"Thuộc tính trang",	// 42
		"Trang URL",
		"Link URL",
		"Hình ảnh URL",
		"Bộ nhớ trong có thể dùng",
		"Bộ nhớ trong",	// 47
		"Thao tác thành công!",
		"Xác nhận thực hiện thao tác?",	// 49
		"Thao tác không thành công!",
		"Truy cập...",	// 51
		"Không có ghi nhận đầu vào!",
		"Trang URL:",
		"Hình ảnh tập trung URL:",
		"Link tập trung URL:",
		"Tiêu đề trang:",	// 56
		"Số lượng ảnh:",
		"Số lượng đối tượng:",
		"Bộ nhớ trong:",
		"Bộ nhớ trong có thể dùng:",	// 60
		"Upload",
		"Download",
		"Trang cache",
		"Nhập lịch sử",
		"Lịch sử truy cập",	// 65
		"Lưu lượng truy cập",
		"COOKIES",
		"Đã xoá!",
		"Biên tập",
		"Lỗi",	// 70
		"Công cụ tìm kiếm",
		"Số lượng cs\u1ED5 tối đa là ",
		"'OK'S\u1EED dụng trình duyệt tự có tiến hành download và cài đặt ngay; nhấn phím OK để tiếp tục,Nokia s40 phải thoát khỏi chương trình rồi download.'Huỷ's\u1EBD tiến hành download qua kết nối gián đoạn,không thể cài đặt ngay",
		"Hi, mình đang sử dụng trình duyệt Nova! Đọc tin, đọc truyện online, download nhạc, vừa nhanh vừa tiết kiệm lưu lượng,giới thiệu cho bạn dùng thử http://wap.browser.example",	// 74
		"Hiển thị ảnh gốc",
		"Dạng tiêu chuẩn",
		"Tên file",	// 77
		"Cài đặt",
		"Mở",
		"Lưu",
		"Huỷ",	// 81
		": S\u1EED dụng trình duyệt tự có tiến hành download cài đặt",	// 82
		": S\u1EED dụng trình duyệt tự có tiến hành download và mở file",	// 83
		": S\u1EED dụng trình duyệt Nova download file và lưu vào điện thoại",
		"Gợi ý",
		"Cài đặt không thành công",
		"Download giao diện",
		"Xem trước: Có thể trực tiếp truy cập nội dung file",	// 88
		":Không gợi ý lựa chọn,chỉ dành riêng cho người dùng cấp cao",
		"(Gợi ý)",
		"(Không gợi ý)",
		"Xin nhập khoảng cách thời gian cập nhật(giây)",
		"Khoảng cách thời gian cập nhật phải trong khoảng 30 đến 999",	// 93
		"Xác nhận phục hồi mặc định và xoá tất cả dữ liệu người dùng?",
		"Mặc định phím 1 xem ảnh lớn",
		"Copy thành công",
		"Copy không thành công, nội dung copy quá nhiều",
		"Dán không thành công, nội dung dán quá nhiều",	// 98
		"",
		"",
		"Xin nhập nội dung",
		"Không hỗ trợ chơi",
		"Chức năng này gửi thông qua tin nhắn thường, sẽ không sản sinh thêm chi phí.",	// 103
		"Chụp ảnh và upload",
		"Đang khởi tạo camera...",
		"Cỡ ảnh:",
		"Chụp và upload ảnh",
		"Khởi tạo không thành công!",	// 108
		"Đang xử lý ảnh...",
		"Khởi động chức năng chụp ảnh không thành công, vui lòng thử lại sau khi khởi động lại trình duyệt",	// 110
		"[Nhắc nhở]",	// 111
		"1.Điện thoại Sony Ericsson lần đầu sử dụng chức năng chụp ảnh cần phải khởi động lại trình duyệt",	// 112
		"2.Khi hệ thống xin phép bạn sử dụng camera, hãy nhấp vào chọn ",	// 113
		"",	// 114
		"Đang cập nhật dữ liệu, xin vui lòng chờ giây lát",
		"Thao tác Scan không thành công!",
		"Xác nhận xoá tất cả mục đã cắt ?",	// 117
		"Upload file",
		"Chụp và upload ảnh",
		"Chọn",	// 120
		"Không",
		"Tiếp tục",
		"Tạm ngưng",
		"Địa chỉ:",	// 124
		"Nội dung:",	// 125
		"Hãy chọn văn bản bằng cách trượt qua màn hình",	// 126
		"Hãy di chuyển con trỏ để chọn điểm bắt đầu",	// 127
		"Phím tắt 1 có thể quản lý Danh mục riêng",
		"Ấn và giữ lại menu tắt có thể quản lý Danh mục riêng",
		"Kích cỡ file quá lớn, không thể upload",	// 130
		"Trang web hiện tại giới hạn upload thể loại file này, xin lựa chọn lại",
		"ýểMựợ",	// 132
		"Chuyển dạng không ảnh",
		"Chuyển dạng thu phóng",
		"Chuyển dạng phân giải thấp",
		"Chuyển dạng tiêu chuẩn",
		"Chuyển dạng phân giải cao",	// 137
	};
	/**
	 * Bookmarks dialog
	 */
	public static final String[] bookmarks = {
		"Chỉ mục",
		"Menu",
		"Trở về",
		"Mở",	// 3
		"Tạo mới",
		"Chỉ mục mới",	// 5
		"Thư mục mới",
		"Quản lý",
		"Biên tập",
		"Chuyển lên",
		"Chuyển xuống",	// 10
		"Chuyển đến thư mục",
		"Quản lý đồng bộ",
		"Xoá",
		"Xoá toàn bộ",
		"Export",	// 15
		"Import",
		"Chỉ mục mới",
		"Thư mục",	// 18
		"Tiêu đề",
		"URL",
		"Lưu",
		"Chỉnh sửa chỉ mục",	// 22
		"Chỉnh sửa thư mục",
		"OK",
		"Xác nhận xoá chỉ mục?",	// 25
		"Thư mục",
		"/",
		"Xác nhận xoá toàn bộ chỉ mục?",
		"Nội dung nhập chưa hoàn chỉnh, xin hoàn chỉnh để tiếp tục!",	// 29
		"Đồng bộ chỉ mục ",
		"Mở trong nền",
		"Tên chỉ mục đã tồn tại,thay thế chỉ mục đã có?",
		"Lên đầu trang",
		"Xuống cuối trang",	// 34
		"Chia sẻ chỉ mục",
		"Cài làm Danh mục",
		"Thư mục đã tồn tại",	// 37
		"ác nhận xóa thư mục và các chỉ mục kèm theo?"	// 38
	};
	/**
	 * Key Mapping
	 */
	public static final String[] keyMapping = {
	    "Phục hồi mặc định",	// 0
	    "Trị phím trống",
	    "Phím tắt này không thể thay đổi!",
	    "Đã lưu!"	// 3
	};
	/**
	 * System update
	 */
	public static final String[] updateStrings = {
		"Kiểm tra cập nhật",	// 0
		"Kiểm tra chi tiết",
		"Server bận,xin vui lòng cập nhật sau!",	// 2
		"Địa chỉ gói cập nhật(sử dụng trình duyệt tự có tiến hành download):",
		"",	// 4
		"Địa chỉ download",	// 5
		"Nâng cấp khách hàng"	// 6
	};
	/**
	 * OMA download
	 */
	public static final String[] omaDownload = {
		"OMA Download",	// 0
		"Xác định download thông qua hiệp định oma?",
		"Type",
		"Name",
		"Size",
		"Vendor",	// 5
		"ObjectURI",
		"InstallNotifyURI",
		"NextURI",
		"InstallParam",
		"OMA diễn tả bị lỗi,OjbectURI không tồn tại"	// 10
	};
	/**
	 * File Manager
	 */
	public static final String[] _file_manager_ = {
		"Hệ thống file",
		"Trở về",	// 1
		"Menu",
		"Mở",
		"Xoá",	// 4
		"Copy",	// 5
		"Dán",	// 6
		"Đặt tên mới",	// 7
		"Thao tác",	// 8
		"Thuộc tính",	// 9
		"Vị trí",	// 10
		"Kích cỡ",	// 11
		"Đổi thời gian", // 12
		"Có thể đọc được", // 13
		"Có thể viết được", // 14
		"Ẩn", // 15
		"Tên", // 16
		"Copy thành công, chọn tập tin để dán.", // 17
		"Xin hãy copy file!", // 18
		"Chọn", // 19
		"Thoát", // 20
		"Chọn file", // 21
		"Thao tác file không thành công!", // 22
		"Download", // 23
		"Tên file", // 24
		"Xin nhập tên file",	// 25
		"Cách lưu", // 26
		"Xin lựa chọn thư mục", // 27
		"Lưu", // 28
		"*Xin kiểm tra tên file có quá dài không", // 29
		"*Xin kiểm tra tên file có chứa ký hiệu đặc biệt không", // 30
		"File đã tồn tại,xin hãy thay đổi tên file!", //31
		"Tạo file không thành công", //32
		"Gợi ý thay đổi quyền quản lý dữ liệu.", //33
		"Hãy thử các thư mục khác", //34
		"*Do hạn chế của điện thoại,trình duyệt Nova sẽ đổi tên file rồi download:", //35
		"Vào thẻ nhớ hoặc thư mục download của bộ sưu tập,thay dấu'_'của file thành dấu'.'sẽ có thể cài đặt bình thường.", //36
		"Đã thêm nhiệm vụ download", //37
		"Download file hoàn thành", //38
		"File này không hỗ trợ download gián đoạn, sau khi tạm ngưng sẽ download lại từ đầu,xác nhận tạm ngưng?", // 39
		"Đang download file, xác nhận thoát?", //40
		"Ảnh", //41
		"Nhạc", //42
		"Nhạc chuông", //43
		"Ảnh", //44
		"Video clip", //45
		"Xoá đã chọn", //46
		"Lưu trang web", //47
		"Mở uhtml", //48
		"*Nhắc nhở*",	// 49
		"*Một số điện thoại giới hạn tên tập tin không được quá dài",	// 50
		"*Một số điện thoại giới hạn tên tập tin không được bằng tiếng Hoa",	// 51
		"*Một số điện thoại giới hạn tên tập tin không được chứa các ký hiệu đặc biệt",	// 52
		"*Xin xác nhận không phải lưu vào thư mục gốc",	// 53
		"Đã lưu vào\"Menu/Mở/Trang web đã lưu\"Đang mở",	// 54
		"Xin lỗi, phiên bản này không tương thích với việc lưu dữ liệu trang của phiên bản cũ "	// 55
	};
	/**
	 * Download Manager
	 */
	public static final String[] _download_manager_ = {
		"Chuyển cs\u1ED5",
		"Thoát", //1
		"Quản lý download",	// 2
		"Tạm ngưng download", //3
		"Tiếp tục download", //4
		"Download lại", //5
		"Xoá nhiệm vụ", //6
		"Chờ", //7
		"Tạm ngưng", //8
		"Hoàn thành", //9
		"Lỗi", //10
		"Xoá file gốc",	// 11
		"Đã download nhiệm vụ", //12
		"Đang download nhiệm vụ", //13
		"", //14
		"Thông tin chi tiết",	// 15
		"Cách lưu", //16
		"Cỡ file", //17
		"Đã download", //18
		"Tốc độ",	// 19
		"Quản lý file", //20
		"Hỗ trợ kết nối gián đoạn", //21
		"Xoá tất cả", //22
		"Tạo file không thành công", //23
		"Upload", //24
		"Bộ nhớ trong không đủ", //25
		"Còn lại", //26
		"Download mới", //27
		"Đang download", //28
		"Đã download", //29
		"Tất cả bắt đầu", //30
		"Tạm ngưng tất cả", //31
		"Trình duyệt Nova", //32
		"Trình duyệt tự có", //33
		"File giao diện đã download xong, xác nhận cài đặt?", //34
		"Cài đặt nền", //35
		"File giao diện đã download xong, hãy vào quản lý download để cài đặt", //36
		"Đã download xong, xác nhận mở file?", //37
		"Mở file", //38
		"Nhắc nhở download xong", //39
		"Nhắc nhở cài đặt", //40
		"Đóng nhắc nhở", //41
		"Mở nhắc nhở",	// 42
		"Bình luận"	//43
	};
	/**
	 * Setting theme
	 */
	public static final String[] themes = {
			"Dạng giao diện",
			"Giao diện truyền thống",
			"Giao diện đêm",
	};
	/**
	 * Status page
	 */
	public static final String[] logo_text = {
			"Đang khởi chạy", //1
			" Trình duyệt Nova ", //2
			" Dữ liệu cấu hình", //3
			" dữ liệu động thái", //4
			" kiểm tra cập nhật", //5
			" cập nhật dữ liệu", //6
			" Kết nối trình duyệt Nova", //7
			" Huỷ thao tác", //8
			" kiểm tra mạng", //9
			" Chào mừng đến với trình duyệt Nova ", //10
			" Đang khởi động ", //11
			" Hoàn tất kiểm tra mạng", //12
			"Đang kiểm tra phông chữ, xin vui lòng chờ giây lát", //13
			"", //14
			"", //15
			"", //16
			"Kết nối không thành công", //17
			"kiến nghị bạn liên hệ với nhà điều hành địa phương để mở các dịch vụ dữ liệu gói", //18
			"\u79fb\u52a8\u5361: ", //19
			"\u8054\u901a\u5361: ", //20
			"\u7535\u4fe1\u5361\uff1a", //21
			"tel:10086", //22
			"tel:10010", //23
			"tel:10000", //24
			"\u70b9\u6b64\u62e8\u53f7", //25
			"\u70b9\u6b64\u8fdb\u5165\u4e3b\u9875" //26
	};
	/**
	 * Window Manager
	 */
	public static final String[] winmgr = {
		"OK", //1
		"Mở cs\u1ed5 mới tạo", //2
		"Ký hiệu/Dán(*)", //3
		"Xoá tất cả", //4
		"Trở về", //5
		"Xoá" //6
	};
	/**
	 * Global hints
	 */
	public static final String[] gbhint = {
		"Nhấn phím'0'để vào trang chủ", //1
		"Nhấn phím'9'để chuyển tiếp", //2
		"Nhấn phím'7'để trở về", //3
		"Nhấn phím'*'để cập nhật", //4
		"Nhấn phím'1'để tạo cửa sổ mới", //5
		"Nhấn phím'3'để chuyển cửa sổ", //6
		"Nhấn phím'#+2'Mở chỉ mục", //7
		"Nhấn phím'1't\u1EA1o cửa sổ mới", //8
		"Nhấn phím'1' để thêm vào chỉ mục"
	};
	/**
	 * Key explanations
	 */
	public static final String[] keydesc1 = {
		"Về trang chủ", //1
		"Menu tắt", //2
		"Chuyển lên", //3
		"Hoán chuyển nhiều cs\u1ED5", //4
		"Trang trước/Sang trái", //5
		"OK/Kiểm tra thông tin", //6
		"Trang sau/Sang phải", //7
		"Trở về", //8
		"Di chuyển xuống", //9
		"Chuyển tiếp", //10
		"Cập nhật", //11
		"Nhập địa chỉ", //12
		"Cửa sổ-Tạo nền mới", //13
		"Chỉ mục", //14
		"Cửa sổ-Trước", //15
		"Thêm vào chỉ mục", //16
		"Tìm kiếm nhanh", //17
		"Cửa sổ-Đóng cs\u1ED5 đang dùng", //18
		"Quản lý file", //19
		"Copy tự do", //20
		"Đầu trang/Cuối trang", //21
		"Hoán chuyển không ảnh", //22
		"Hoán chuyển toàn màn hình", //23
		"Cài đặt hệ thống", //24
		"Pop-up Menu", //25
		"Thuộc tính trang", //26
		"Xoá ghi nhận", //27
		"Quản lý download", //28
		"Đổi chủ đề ", //29
		"Chuyển phông ngang", //30
		"Lưu ảnh", //31
		"Nhấp vào Pre-load Link", //32
		"(Ấn5)" //33
	};
	/**
	 * bookmark dialog texts
	 */
	public static final String[] BDTITLES = {
		"Tiêu đề:", // 0
		"Địa chỉ:", // 1
		"Chọn từ chỉ mục", // 2
		"Chọn từ lịch sử", // 3
		"Bạn đã thêm vào, thao tác không thành công", // 4
		"Tiêu đề hoặc địa chỉ không được để trống", // 5
		"Thao tác không thành công", // 6
	};
	
	/**
	 * TAGs for automatic realizing next page
	 */
	public static final String[] NEXT_PAGE_TAGS = {
		"Tiếp theo", //0
		"[Trang sau]", //1
		"Trang tiếp theo", //2
		"[Trang kế]", //3
		"Chương tiếp|", //4
		">>Chương sau", //5
		">>Chương kế|", //6
		"Đoạn tiếp", //7
		"[Đoạn sau]", //8
		"[->>]", //9
		">>", //10
		"[>>]", //11
		">", //12
		"[>]", //13
		"Đoạn kế", //14
		"[Nhiều hơn]", //15
		"Tiếp theo", //16
		"[Tiếp theo]", //17
		"Phần tiếp theo", //18
		"[Phần sau]", //19
		"Next", //20
		"NEXT", //21
		"next", //22
		"More", //23
		"MORE", //24
		"more", //25
		"Next>", //26
		"NEXT>", //27
		"next>", //28
		"Next>>", //29
		"NEXT>>", //30
		"next>>", //31
		"Next part", //32
		"Next Part", //33
		"NEXT PART", //34
		"next part", //35
		"See more", //36
		"See More", //37
		"SEE MORE", //38
		"see more", //39
		"Next page", //40
		"Next Page", //41
		"NEXT PAGE", //42
		"next page", //43
		"Next topic", //44
		"Next Topic", //45
		"NEXT TOPIC", //46
		"next topic", //47
		"Last", //48
		"LAST", //49
		"last", //50
		"Last topic", //51
		"Last Topic", //52
		"LAST TOPIC", //53
		"last topic" //54
	};
	
	/** Official site links */
	public static final String[] officialSites = {
		"Website chính thức",	// 0
		"Diễn đàn chính thức",	// 1
	};
	
	/** Default addresses */
	public static final String[] default_static_strs = {
		"wap.browser.example",	// 0
		"http://forum.browser.example"	// 1
	};
	
	/**
	 * A search address template whose %s is the slot for the query. Unlike the tables above it is
	 * not final, so code can replace the whole template at run time.
	 */
	public static String search_url = "http://mw.browser.example/s?e=g_id&q=%s";
}
