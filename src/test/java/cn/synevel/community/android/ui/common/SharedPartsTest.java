/*
 * Covers shared parts under Robolectric. RemoteServiceProcessor must give each answer to the
 * service that asked for it and finish each call once on the main thread. JPushReceiver turns
 * opened notifications into screen starts, and UpdateManager downloads an APK from a local
 * HttpServer and starts its install. Compressor's output must inflate back with a zlib Inflater,
 * and InputValidator's two error modes are checked. Only the push test needs the StubServer.
 */
package cn.synevel.community.android.ui.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Inflater;

import app.compress.Compressor;
import cn.jpush.android.api.JPushInterface;
import cn.synevel.android.common.ui.InputValidator;
import cn.synevel.android.common.ui.UpdateManager;
import cn.synevel.community.android.AppTestSupport;
import cn.synevel.community.android.CommunityApplication_;
import cn.synevel.community.android.core.remote.BackgroundRemoteService;
import cn.synevel.community.android.core.remote.DefaultRemoteService;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor;
import cn.synevel.community.android.core.remote.RemoteServiceProcessor_;
import cn.synevel.community.android.core.remote.client.RemoteClientFactory;
import cn.synevel.community.android.thirdparty.jpush.JPushReceiver;
import cn.synevel.community.android.ui.shop.SearchResultActivity_;
import cn.synevel.community.android.ui.shop.ShopDetailActivity_;

import static cn.synevel.community.android.AppTestSupport.visibleText;
import static cn.synevel.community.android.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parts every area leans on: remote calls, opened push messages, the app update, compression, input checks. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    /** A page asked for, then a reload before its answer: on one processor, as a list screen does. */
    @Test
    public void eachAnswerGoesToTheCallThatAskedForItAndEachCallFinishesOnceAfterIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteServiceProcessor<String> processor = RemoteServiceProcessor_.getInstance_(activity);
        final List<String> rendered = new ArrayList<String>();
        // Each service answers with its own name, so a rendered line such as "page 2 <- reload"
        // would show an answer sent to the wrong call.
        for (final String call : new String[] {"page 2", "reload"}) {
            processor.process(activity, false, new DefaultRemoteService<String>() {
                @Override
                public String sendRequest() {
                    return call;
                }

                @Override
                public void renderUi(String answer) {
                    rendered.add(call + " <- " + answer);
                }

                @Override
                public void onFinished() {
                    // An off-main finish records a different string, and the order check below
                    // then cannot find the expected entry.
                    rendered.add(call + (Looper.myLooper() == Looper.getMainLooper() ? " finished" : " finished off the main thread"));
                }
            });
        }
        final List<String> background = new ArrayList<String>();
        // This service overrides only sendRequest and onFinished, and the list must show them in
        // that order.
        processor.process(activity, new BackgroundRemoteService<String>() {
            @Override
            public String sendRequest() {
                background.add("sent");
                return "";
            }

            @Override
            public void onFinished() {
                background.add("finished");
            }
        });
        // The extra idle after the wait flushes late posts, so a duplicate finish would still
        // raise the count before it is checked.
        waitUntil("both answers", () -> rendered.size() >= 4 && background.size() >= 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rendered.toString(), rendered.contains("page 2 <- page 2") && rendered.contains("reload <- reload"));
        // indexOf gives -1 for a missing entry, so an off-main finish fails the order check, and a
        // size of 4 rules out a second finish.
        assertTrue(rendered.toString(), rendered.indexOf("page 2 <- page 2") < rendered.indexOf("page 2 finished")
                && rendered.indexOf("reload <- reload") < rendered.indexOf("reload finished") && rendered.size() == 4);
        assertEquals("[sent, finished]", background.toString());
    }

    @Test
    public void openedPushGoesToTheScreenOfItsTargetWithTheIdTypeItReads() {
        AppTestSupport.server();
        // Sets the community to the first one the REST client gets from the server, before any
        // push is opened.
        CommunityApplication_.getInstance().setCommunity(RemoteClientFactory.pmRestClient().getCommunities().getCommunities().get(0));
        Application app = RuntimeEnvironment.getApplication();

        push(app, "{\"title\":\"新店开业\",\"target\":\"SHOP_DETAIL,8\"}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ShopDetailActivity_.class.getName(), opened.getComponent().getClassName());
        // The start comes from the application context rather than an activity, and Android needs
        // FLAG_ACTIVITY_NEW_TASK for that.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(0, opened.getIntExtra("cn.synevel.community.android.extra.parent.activity", -1));
        final ShopDetailActivity_ detail = Robolectric.buildActivity(ShopDetailActivity_.class, opened).setup().get();
        waitUntil("the pushed shop", () -> visibleText(detail).contains("新元素(来福士店)"));

        // For SHOP_LIST the argument is an API path with query parameters, and the push title
        // becomes the list screen's title.
        push(app, "{\"title\":\"冬季洗衣节\",\"target\":\"SHOP_LIST,shop/v1/branchshops?communityId=1&shopCat2Id=201\"}");
        final SearchResultActivity_ list = Robolectric.buildActivity(SearchResultActivity_.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil("the pushed list", () -> visibleText(list).contains("象王洗衣 (西藏中路店)"));
        assertEquals("冬季洗衣节", list.getTitle());
        // Two rows are expected for category 201 in community 1 on the server.
        assertEquals(2, ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount());

        push(app, "{\"title\":\"红富士苹果\",\"target\":\"ITEM_DETAIL,1001\"}");
        // ITEM_DETAIL passes its id as a Long extra, so the test compares it with
        // Long.valueOf(1001) and not with an int.
        assertEquals(Long.valueOf(1001), shadowOf(app).getNextStartedActivity().getExtras().get("cn.synevel.community.android.extra.item.id"));
        push(app, "not json");
        // A non-JSON extra must start nothing, so no intent is queued.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void updateIsDownloadedFromTheServerAndItsInstallStarted() throws Exception {
        final byte[] apk = new byte[5000];
        for (int i = 0; i < apk.length; i++) {
            // Builds a wrapping pattern, e.g. i=9 gives 279, which is stored as 23, so a truncated
            // or shifted file fails the byte comparison.
            apk[i] = (byte) (i * 31);
        }
        // Port 0 lets the OS pick a free loopback port, which is read back through getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/download/community.apk", exchange -> {
            // A known length sends a fixed Content-Length of 5000.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        http.start();
        try {
            // Marks external storage as mounted, because the downloaded file is expected under it.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            final Activity about = Robolectric.setupActivity(Activity.class);
            UpdateManager.downloadUpdate(about, "http://127.0.0.1:" + http.getAddress().getPort() + "/download/community.apk");
            // peek leaves the intent in the queue, so the get below still receives it.
            waitUntil("install started", () -> shadowOf(about).peekNextStartedActivity() != null);
            Intent install = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File file = new File(install.getData().getPath());
            // The saved name differs from the URL's file name, so the app fixes the location and
            // does not take it from the URL.
            assertEquals(new File(Environment.getExternalStorageDirectory(), "download/jujiazhushou.apk"), file);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            assertTrue(about.isFinishing());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void compressedTextInflatesBackToTheSameText() throws Exception {
        StringBuilder text = new StringBuilder();
        // 200 repeats of one phrase with a counter give repetitive input that must shrink.
        for (int i = 0; i < 200; i++) {
            text.append("阳光花园周边商户").append(i).append(';');
        }
        byte[] packed = Compressor.compressString(text.toString(), "UTF-8");
        assertTrue(packed.length < text.toString().getBytes("UTF-8").length);
        // Compressor also keeps the last output length in a static field, which must match the
        // length of the array.
        assertEquals(packed.length, Compressor.compressedSize);
        // A default Inflater expects zlib-wrapped data, so this checks that the output is a zlib
        // stream.
        Inflater inflater = new Inflater();
        inflater.setInput(packed);
        // 16 spare bytes let one inflate call write the whole text, and finished() confirms that
        // the stream ended there.
        byte[] out = new byte[text.toString().getBytes("UTF-8").length + 16];
        int n = inflater.inflate(out);
        assertTrue(inflater.finished());
        assertEquals(text.toString(), new String(out, 0, n, "UTF-8"));
        // Empty input gives null rather than an empty array, both as a string and as bytes.
        assertNull(Compressor.compressString("", "UTF-8"));
        assertNull(Compressor.compress(new byte[0]));
    }

    @Test
    public void validatorMarksAnEmptyOrWrongFieldOrToastsItsPrompt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        InputValidator validator = InputValidator.getInstance();
        EditText field = new EditText(activity);
        try {
            validator.setErrorMode(InputValidator.ErrorMode.TEXT_ERROR);
            field.setText("  ");
            // Two spaces count as empty, so the check fails and sets the prompt as the field
            // error.
            assertFalse(validator.checkNotEmpty(activity, field, "请输入手机号码！"));
            assertEquals("请输入手机号码！", field.getError().toString());
            field.setText("1380013800");
            // Ten digits fail the phone check, while the eleven-digit number below passes.
            assertFalse(validator.checkPhone(activity, field, "请输入正确的手机号码！"));
            assertEquals("请输入正确的手机号码！", field.getError().toString());
            field.setText("13800138000");
            assertTrue(validator.checkPhone(activity, field, "请输入正确的手机号码！"));
            // 11 characters pass a minimum of 11, so the minimum is inclusive, and they fail a
            // maximum of 10.
            assertTrue(validator.checkMinLength(activity, field, 11, "太短"));
            assertFalse(validator.checkMaxLength(activity, field, 10, "最多10个字"));
            assertEquals("最多10个字", field.getError().toString());

            validator.setErrorMode(InputValidator.ErrorMode.TOAST);
            EditText name = new EditText(activity);
            assertFalse(validator.checkNotEmpty(activity, name, "名称还没有输入哦！"));
            assertEquals("名称还没有输入哦！", ShadowToast.getTextOfLatestToast());
            // In TOAST mode the prompt goes to a toast and the field gets no error.
            assertNull(name.getError());
        } finally {
            // Restored in finally so that a failed assertion cannot leave the validator in TOAST
            // mode.
            validator.setErrorMode(InputValidator.ErrorMode.TEXT_ERROR);
        }
    }

    static void push(Application app, String extra) {
        // Calls the receiver directly with an opened-notification intent that carries a fixed
        // message id and the given text as its extra.
        new JPushReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_MSG_ID, "msg-1").putExtra(JPushInterface.EXTRA_EXTRA, extra));
    }
}
