/*
 * Starts the SDK from the game's side. onCreate initialises it with the account server URL taken
 * from the launch intent. The init callback opens the login screen on code 1000, and the login
 * callback opens the user center on code 1000. Because the activity is both listeners, the two
 * callback overloads are told apart only by their parameters.
 */
import android.app.Activity;
import android.os.Bundle;

import com.ld.sdk.SdkController;
import com.ld.sdk.account.entry.info.InitInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LoginListener;
import com.ld.sdk.account.listener.RequestListener;

/** The game's part: init against the account server given as hostUrl, show the login screen, then the user center. */
public class ExampleActivity extends Activity implements RequestListener, LoginListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitInfo info = new InitInfo();
        info.appSecret = "example";
        // getStringExtra gives null when the launching intent has no hostUrl extra, and that null
        // goes to init unchanged.
        info.hostUrl = getIntent().getStringExtra("hostUrl");
        SdkController.getInstance().init(this, info, this);
    }

    @Override
    public void callback(int code, String msg) {
        System.out.println("init: " + code + " " + msg);
        if (code == 1000) {
            SdkController.getInstance().showLogin(this, this);
        }
    }

    @Override
    public void callback(int code, String msg, Session session) {
        System.out.println("login listener: " + code + " " + msg);
        if (code == 1000) {
            SdkController.getInstance().showUserCenter(this);
        }
    }
}
