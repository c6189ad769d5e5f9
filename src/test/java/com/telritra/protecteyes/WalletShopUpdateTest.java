/*
 * End-to-end Robolectric tests that drive the app's own screens against the test server from
 * AppTestSupport. Most tests begin by registering and logging in a fresh random phone, then check
 * wallet paging and refresh, withdraw limits, shop tabs, search, admire and buy, app and database
 * updates through FileDownloader, and the Me tab's info pages. The helpers share the server, the
 * logged-in user kept by the app and the static RANDOM. Asynchronous work is awaited with waitFor
 * and advance, so each step waits for the previous answer before acting. tearDown clears any
 * offered update and unbinds the download service, so one test's update cannot reach the next.
 */
package com.telritra.protecteyes;

import static com.telritra.protecteyes.AppTestSupport.advance;
import static com.telritra.protecteyes.AppTestSupport.latestToast;
import static com.telritra.protecteyes.AppTestSupport.server;
import static com.telritra.protecteyes.AppTestSupport.startNext;
import static com.telritra.protecteyes.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.telritra.protecteyes.global.Constants;
import com.telritra.protecteyes.ui.activity.AboutUsActivity;
import com.telritra.protecteyes.ui.activity.LoginActivity;
import com.telritra.protecteyes.ui.activity.MainActivity;
import com.telritra.protecteyes.ui.activity.RegisterActivity;
import com.telritra.protecteyes.ui.activity.UseInstructionActivity;
import com.telritra.protecteyes.ui.activity.WalletDetailsActivity;
import com.telritra.protecteyes.utils.AppUtil;
import com.telritra.protecteyes.utils.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class WalletShopUpdateTest {
    /**
     * Shared by all tests; it gives each registration a new phone number and fills the fake APK
     * with random bytes.
     */
    private static final Random RANDOM = new Random();
    /**
     * The reason text of the daily-login booking of 20 flowers; it is the oldest wallet entry of a
     * user started through startMainLoggedIn.
     */
    private static final String DAILY = "每天登录增加20朵小红花";

    @Before
    public void setUp() {
        // The result is dropped; the call only makes sure the server is in place before any
        // activity sends a request.
        server();
    }

    @After
    public void tearDown() {
        // Offers neither an app version nor a database file, so a later test's MainActivity shows
        // no update dialog unless it sets one itself.
        server().setUpdate(0, null, 0, null);
        // Drops the binding made through prepareDownloads, so the next test binds its own fresh
        // service.
        FileDownloader.getImpl().unBindService();
    }

    /** Registers a new phone through the app's screens, then logs in with it on LoginActivity. */
    private static String loginNewUser() {
        // "13" plus nine zero-padded digits always gives 11 digits; for example, nextInt returning
        // 42 yields "13000000042".
        String phone = String.format("13%09d", RANDOM.nextInt(1_000_000_000));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnRegister).performClick();
        RegisterActivity register = startNext(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.etAccount)).setText(phone);
        // Kept so the wait below can tell the toast shown by the code request from any earlier
        // one.
        Toast before = ShadowToast.getLatestToast();
        register.findViewById(R.id.tvGetAuthCode).performClick();
        // A new toast object means the server has answered, so the code it issued can now be read.
        waitFor(() -> ShadowToast.getLatestToast() != before);
        ((EditText) register.findViewById(R.id.etAuthCode)).setText(server().lastCode(phone));
        ((EditText) register.findViewById(R.id.etPwd)).setText("pass1234");
        ((EditText) register.findViewById(R.id.etPwdAgain)).setText("pass1234");
        register.findViewById(R.id.btnRegister).performClick();
        // The register screen finishing is the only sign of success checked here.
        waitFor(register::isFinishing);
        // A fresh LoginActivity is started and Login is clicked with nothing typed. The test
        // relies on it finishing as proof the login went through.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.btnLogin).performClick();
        waitFor(again::isFinishing);
        return phone;
    }

    /** Starts MainActivity and waits for the Award tab's daily +20 flowers to be booked. */
    private static MainActivity startMainLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The null check comes first because the baby info may not be loaded yet. A coin count of
        // 20 shows the daily reward has been booked.
        waitFor(() -> UserUtil.getSelectedBabyInfo() != null && UserUtil.getSelectedBabyInfo().coin == 20);
        return main;
    }

    private static void changeCoins(String reason, int delta) {
        // A one-element array, because the lambda may only capture effectively final locals.
        boolean[] done = {false};
        // The callback's ok value is ignored; the wait only needs to know the server has answered.
        AppUtil.changeCoins_noUpdate(reason, delta, ok -> done[0] = true);
        waitFor(() -> done[0]);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The given text of every row, as the list's adapter draws it. */
    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // A raw adapter type lets holders of any view type be created and bound.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is made and bound for each position instead of reading rows on screen,
            // so rows scrolled out of view are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The row as laid out on screen. */
    private static View row(RecyclerView list, int position) {
        // Gives the list a layout pass. Without it, findViewHolderForAdapterPosition returns null
        // for a row not yet laid out.
        advance(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A finger drag from the top of the list down by 600 px. SwipeRefreshLayout starts the refresh
     * when its spinner's animation ends on a drawn frame; Robolectric draws none, so that call is
     * made here.
     */
    private static void pullDown(View layout) {
        // Every event shares the down time t, and each move comes 16 ms after the one before.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // y runs 30, 50, … 610, giving 30 moves that take the finger 600 px below the down point
        // at 10.
        for (int y = 30; y <= 610; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t += 16, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, 100, 610, 0));
        // Lets the spinner's release animation run its course before its end is signalled.
        advance(1000);
        // mCircleView is a private field, so the method is reached by reflection.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(layout, "mCircleView"), "onAnimationEnd");
    }

    @Test
    @Config(qualifiers = "zh")
    public void walletDetailsPagesToShortPageAndRefreshes() {
        loginNewUser();
        MainActivity main = startMainLoggedIn();
        List<String> seeded = new ArrayList<>();
        // Twenty entries of 1 coin each, r1 to r20. Adding at index 0 leaves seeded newest first:
        // r20, r19, … r1.
        for (int i = 1; i <= 20; i++) {
            changeCoins("r" + i, 1);
            seeded.add(0, "r" + i);
        }
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).selectTab(2);
        // The Me tab builds its view only once it is shown, so the button is awaited.
        waitFor(() -> main.findViewById(R.id.tvWalletDetail) != null);
        main.findViewById(R.id.tvWalletDetail).performClick();
        WalletDetailsActivity wallet = startNext(main, WalletDetailsActivity.class);
        RecyclerView list = wallet.findViewById(R.id.rvList);
        // The first page holds 10 rows, which are r20 down to r11.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(seeded.subList(0, 10), rowTexts(list, R.id.tvRewardDetails));
        // The baby name shown for a new account.
        assertEquals("宝贝", rowTexts(list, R.id.tvBabyName).get(0));

        advance(50);
        // Scrolling to the end asks for the next page, which brings the count to 20.
        list.scrollBy(0, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        advance(50);
        list.scrollBy(0, 5000);
        // The third page holds only what is left: the daily +20 entry, which makes a short page of
        // one row.
        waitFor(() -> list.getAdapter().getItemCount() > 20);
        List<String> all = rowTexts(list, R.id.tvRewardDetails);
        assertEquals(seeded, all.subList(0, 20));
        assertEquals(DAILY, all.get(all.size() - 1));

        // Back to the top first, because SwipeRefreshLayout starts a pull only when the list
        // cannot scroll up further.
        list.scrollBy(0, -100000);
        pullDown(wallet.findViewById(R.id.refreshLayout));
        // A refresh drops the loaded pages and fetches the first page of 10 again.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(seeded.subList(0, 10), rowTexts(list, R.id.tvRewardDetails));
    }

    @Test
    public void walletDetailsWithoutEntriesShowsEmptyMessage() {
        loginNewUser();
        // Opened straight after login, without MainActivity, so the daily reward is never booked
        // and the wallet has no entries at all.
        WalletDetailsActivity wallet = Robolectric.buildActivity(WalletDetailsActivity.class).setup().get();
        // The wheel going away marks the end of the load.
        waitFor(() -> wallet.findViewById(R.id.progressWheel).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.tvEmptyMsg).getVisibility());
        assertEquals(View.GONE, wallet.findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    @Config(qualifiers = "zh")
    public void withdrawIsCappedByCoinsIncomeAndHundred() {
        String phone = loginNewUser();
        MainActivity main = startMainLoggedIn();
        // Together with the daily 20, this gives 1030 coins.
        changeCoins("奖励", 1010);
        BottomNavigationBar bar = main.findViewById(R.id.bottomNavigationBar);
        // Me builds its header from each InfoUpdate answer: one at start, one per showing of the
        // tab. The income is booked only after the tab's answer is in, else that older answer
        // can land after the next one and show the income as not yet there.
        waitFor(() -> main.findViewById(R.id.tvWithdrawMoney) != null);
        View header = main.findViewById(R.id.tvWithdrawMoney);
        bar.selectTab(2);
        String unit = main.getString(R.string.price_unit);
        waitFor(() -> main.findViewById(R.id.tvWithdrawMoney) != header);
        // With no income yet, nothing can be withdrawn, and the button answers with the disabled
        // toast.
        assertEquals("0" + unit, text(main, R.id.tvWithdrawMoney));
        main.findViewById(R.id.btnWithdraw).performClick();
        assertEquals(main.getString(R.string.toast_withdraw_disable), latestToast());

        // Income is added on the server side. Only a fresh InfoUpdate answer brings it to the
        // header.
        server().addIncome(phone, 20000);
        // Leaving the tab and coming back asks for a new InfoUpdate answer.
        bar.selectTab(0);
        bar.selectTab(2);
        // 103 is the amount the coins allow: 1030 coins give 103 at 10 coins per unit, as the
        // check after the withdrawal bears out.
        waitFor(() -> ("103" + unit).equals(text(main, R.id.tvWithdrawMoney)));
        main.findViewById(R.id.btnWithdraw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = dialog.findViewById(R.id.etAmount);
        // Each amount with the toast it must raise: 0 is refused, 104 is over the 103 available,
        // and 101 is over the 100 cap on one withdrawal.
        String[][] refused = {{"0", main.getString(R.string.dialog_title_withdraw)},
                {"104", main.getString(R.string.toast_limit_withdraw_amount)},
                {"101", main.getString(R.string.toast_limit_max_amount)}};
        for (String[] entry : refused) {
            amount.setText(entry[0]);
            dialog.findViewById(R.id.btnRight).performClick();
            assertEquals(entry[1], latestToast());
            // A refused amount leaves the dialog open so the user can change it.
            assertTrue(dialog.isShowing());
        }
        amount.setText("100");
        dialog.findViewById(R.id.btnRight).performClick();
        assertFalse(dialog.isShowing());
        // 103 − 100 leaves 3 to withdraw, and 1030 − 100 × 10 leaves 30 coins.
        waitFor(() -> ("3" + unit).equals(text(main, R.id.tvWithdrawMoney)));
        assertEquals("100.0" + unit, text(main, R.id.tvSuccessMoney));
        assertEquals(main.getString(R.string.coins_prefix) + 30 + main.getString(R.string.coins_suffix),
                text(main, R.id.tvCoinCounter));
    }

    private static RecyclerView shopList(ViewPager shopPager, int tab) {
        // The inner shop pager's fragments are fetched by tab index; a page must already be built
        // for getView to return its view.
        Fragment page = ((FragmentPagerItemAdapter) shopPager.getAdapter()).getPage(tab);
        return page.getView().findViewById(R.id.rvList);
    }

    private static ViewPager openShop(MainActivity main) {
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).selectTab(1);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Item 1 of the main pager is the shop fragment, which holds its own pager under the same
        // id.
        Fragment shop = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // Looked up inside the shop fragment's view, so the outer pager with the same id is not
        // returned.
        return shop.getView().findViewById(R.id.viewPager);
    }

    @Test
    @Config(qualifiers = "zh")
    public void shopTabsLoadTheirGoodsPageAndSearch() {
        // No login here; shop lists load for a guest.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager shopPager = openShop(main);
        SmartTabLayout tabs = ((View) shopPager.getParent()).findViewById(R.id.smartTabLayout);
        String[] firstTitles = {"儿童护眼台灯 无频闪 三档调光", "聪明熊 益智拼图 100片", "儿童护眼台灯 无频闪 三档调光",
                "儿童保温水杯 带吸管 400ml"};
        // Tab 2 starts with a full page of 10 goods; the others show 4.
        int[] counts = {4, 4, 10, 4};
        for (int tab = 0; tab < 4; tab++) {
            // Clicking the tab makes the pager build that page, which starts its load.
            tabs.getTabAt(tab).performClick();
            advance(50);
            RecyclerView list = shopList(shopPager, tab);
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(counts[tab], list.getAdapter().getItemCount());
            assertEquals(firstTitles[tab], rowTexts(list, R.id.tvName).get(0));
        }

        tabs.getTabAt(2).performClick();
        advance(50);
        RecyclerView all = shopList(shopPager, 2);
        all.scrollBy(0, 5000);
        // Scrolling down loads the second page of tab 2, adding 2 goods for 12 in all.
        waitFor(() -> all.getAdapter().getItemCount() == 12);

        // The list's grandparent is the page view that holds the search field and button.
        View page = (View) all.getParent().getParent();
        // Searching with an empty field only shows the tip toast.
        page.findViewById(R.id.tvSearch).performClick();
        assertEquals(main.getString(R.string.children_search_tips), latestToast());
        ((EditText) page.findViewById(R.id.etSearch)).setText("聪明熊");
        page.findViewById(R.id.tvSearch).performClick();
        // The search result replaces the 12 loaded goods with 4 matches.
        waitFor(() -> all.getAdapter().getItemCount() == 4);
        for (String title : rowTexts(all, R.id.tvName)) {
            assertTrue(title, title.startsWith("聪明熊"));
        }
    }

    @Test
    @Config(qualifiers = "zh")
    public void shopAdmireNeedsLoginAndBuyOpensTaobao() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager shopPager = openShop(main);
        RecyclerView list = shopList(shopPager, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // A guest's admire is refused with the login tip.
        row(list, 0).findViewById(R.id.tvAdmire).performClick();
        assertEquals(main.getString(R.string.tips_login_operation), latestToast());

        row(list, 0).findViewById(R.id.tvBuy).performClick();
        // Without the Taobao package installed, buying only shows a toast.
        assertEquals(main.getString(R.string.toast_no_taobao_app), latestToast());
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        // Registering the package makes the app see the Taobao app as installed.
        shadowOf(main.getPackageManager()).installPackage(taobao);
        row(list, 0).findViewById(R.id.tvBuy).performClick();
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals("com.taobao.tao.detail.activity.DetailActivity", buy.getComponent().getClassName());
        assertEquals("com.taobao.taobao", buy.getComponent().getPackageName());
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("https://item.taobao.com/item.htm?id=600100200301", buy.getDataString());

        loginNewUser();
        // A new MainActivity, so the shop is built with the logged-in user.
        RecyclerView mine = shopList(openShop(Robolectric.buildActivity(MainActivity.class).setup().get()), 0);
        waitFor(() -> mine.getAdapter().getItemCount() == 4);
        row(mine, 0).findViewById(R.id.tvAdmire).performClick();
        // The row is fetched again on each poll, since the list can rebind it when the server's
        // answer comes in.
        waitFor(() -> row(mine, 0).findViewById(R.id.tvAdmire).isSelected());
        // The admire is also announced through an app-wide broadcast.
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.telritra.protecteyes.action.ADD_ENJOY".equals(i.getAction())));
    }

    /**
     * Plays Android's part in downloads: mounted storage with room on it, and FileDownloader's
     * service created and bound when the library asks for it. On a phone that service runs in its
     * own process with its own message flow; here both sides share one, so the app side keeps its
     * receiver.
     */
    private static void prepareDownloads(Application app) {
        // Mounted storage, and 1000 blocks of each kind on both paths, so free-space checks pass.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ShadowStatFs.registerStats(app.getFilesDir(), 1000, 1000, 1000);
        // Read before the service is built, because building it can replace the flow's receiver,
        // and the app needs its own back.
        MessageSnapshotFlow.MessageReceiver appSide = ReflectionHelpers.getField(MessageSnapshotFlow.getImpl(), "receiver");
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        FileDownloadService service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent)
                .create().get();
        // bindService on the app now hands out the binder of this in-process service.
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
        if (appSide != null) {
            MessageSnapshotFlow.getImpl().setReceiver(appSide);
        }
    }

    @Test
    public void appUpdateDownloadsApkAndChecksItBeforeInstalling() throws Exception {
        // 200,000 random bytes serve as the APK, so a byte-for-byte match proves the whole file
        // arrived.
        byte[] bytes = new byte[200_000];
        RANDOM.nextBytes(bytes);
        File apk = File.createTempFile("update", ".apk");
        Files.write(apk.toPath(), bytes);
        // The server offers app version 130 with this file, and no database update.
        server().setUpdate(130, apk, 0, null);
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so no permission prompt comes between the click and the download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        prepareDownloads(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the start-up update check time to ask the server and show its dialog.
        advance(2000);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ring = dialog.findViewById(R.id.progressBar);
        dialog.findViewById(R.id.btnUpdate).performClick();
        // The progress ring shows as soon as the download starts.
        assertEquals(View.VISIBLE, ring.getVisibility());
        // FileDownloader hands its messages to the main thread in timed batches.
        waitFor(() -> {
            advance(20);
            return !dialog.isShowing();
        });
        // The ring's private progress field shows that at least one progress report arrived.
        assertTrue((int) ReflectionHelpers.getField(ring, "progress") > 0);
        // The place the app saves the downloaded APK on external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "telritra/apks/ProtectEyes.apk");
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));

        // Installing unknown apps needs the user's leave first, given on the system screen.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.install_permission_tips), ((TextView) ask.findViewById(R.id.tvContent)).getText());
        ask.findViewById(R.id.btnRight).performClick();
        advance(50);
        // Agreeing opens the system screen where the user allows installs from this app.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // The result is delivered only after the permission is allowed, as it would be on
        // returning from that screen.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        advance(50);
        // The download is not this app signed with its key, so it is deleted and not installed.
        assertFalse(saved.exists());
        // No installer activity was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void dbUpdateReplacesCodeDatabaseAndShowsVersion() throws Exception {
        // Plain text serves as the database file; only its bytes are compared.
        byte[] bytes = "remote codes, version 75".getBytes("UTF-8");
        File db = File.createTempFile("tsg", ".db");
        Files.write(db.toPath(), bytes);
        // Offers database version 75 and no app update.
        server().setUpdate(0, null, 75, db);
        Application app = RuntimeEnvironment.getApplication();
        prepareDownloads(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String label = main.getString(R.string.db_version_code);
        // The bundled database reports version 69 before any update.
        assertEquals(label + 69, text(main, R.id.tvDbVCode));
        advance(2000);
        // Each poll advances the clock so FileDownloader's batched messages reach the main thread.
        waitFor(() -> {
            advance(20);
            return (label + 75).equals(text(main, R.id.tvDbVCode));
        });
        assertEquals(75, AppUtil.getTsgDbVersion());
        // The download ends up as tsg_temp.db, and the _1 file must be gone afterwards.
        assertArrayEquals(bytes, Files.readAllBytes(new File(app.getFilesDir(), "tsg_temp.db").toPath()));
        assertFalse(new File(app.getFilesDir(), "tsg_temp_1.db").exists());
    }

    @Test
    public void mePagesShowPrivacyAboutAndInstructions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottomNavigationBar)).selectTab(1);
        // Item 1 of the bottom bar here leads to the Me tab's entries. Privacy opens as a dialog.
        main.findViewById(R.id.ctlPrivacy).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertEquals(Constants.PRIVACY_URL, shadowOf((WebView) privacy.findViewById(R.id.webViewContent)).getLastLoadedUrl());
        // Opened from Me, the privacy dialog only shows the policy, so the allow and refuse
        // buttons are hidden.
        assertEquals(View.GONE, privacy.findViewById(R.id.btnAllow).getVisibility());
        assertEquals(View.GONE, privacy.findViewById(R.id.btnRefuse).getVisibility());
        privacy.findViewById(R.id.btnConfirm).performClick();
        assertFalse(privacy.isShowing());

        main.findViewById(R.id.ctlAboutUs).performClick();
        AboutUsActivity about = startNext(main, AboutUsActivity.class);
        assertEquals(main.getString(R.string.title_about_us), text(about, R.id.tvTitle));
        about.findViewById(R.id.llBack).performClick();
        // The back button finishes the about screen.
        assertTrue(about.isFinishing());

        main.findViewById(R.id.ctlUseInstruction).performClick();
        UseInstructionActivity guide = startNext(main, UseInstructionActivity.class);
        WebView web = guide.findViewById(R.id.webView);
        assertEquals(Constants.USE_INSTRUCTION_URL, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing; the page events are played here.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, Constants.USE_INSTRUCTION_URL, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Page start shows a loading dialog, and page finish dismisses it.
        assertTrue(loading.isShowing());
        client.onPageFinished(web, Constants.USE_INSTRUCTION_URL);
        assertFalse(loading.isShowing());
        // True means the client takes the link itself and loads it in the same WebView, as the
        // next check confirms.
        assertTrue(client.shouldOverrideUrlLoading(web, Constants.PRIVACY_URL));
        assertEquals(Constants.PRIVACY_URL, shadowOf(web).getLastLoadedUrl());
    }
}
