package app.chat.main.manager;

import com.norrinia.chat.bean.UserInfo;

/**
 * The signed-in user and what the server last said of them.
 */
public class UserSession {
    /**
     * There is one session for the whole app, and its public fields are set directly.
     */
    private static final UserSession INSTANCE = new UserSession();

    public String userId, token, shareVip, mentorId, siteId;
    public UserInfo.BindWxBean bindWx;
    public boolean wxBound;
    public String coin, money;
    public int rewardCountdown;
    // Whether video ads, and the banner, may show.
    public boolean showVideoAd;

    public static UserSession getInstance() {
        return INSTANCE;
    }
}
