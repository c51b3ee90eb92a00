/*
 * Keeps one process-wide WebSocket connection to the gateway from BaseEnv, logs in as soon as it
 * opens, and turns incoming text frames into list fields that screens read after an event-bus
 * notification. connect builds the setting and the manager, a() sends the login JSON, and j()
 * parses each text message by its name key. A login_rep with code 0 starts the keepalive timer,
 * which disconnect cancels. Each matching message overwrites a public list field and then posts
 * the channel's own name on LiveEventBus, so observers know which field to re-read from
 * getInstance().
 */
package com.tortador.c66app.utils;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tortador.c66app.App;
import com.tortador.c66app.common.model.LoginData;
import com.tortador.c66app.common.model.LoginResp;
import com.tortador.c66app.common.model.Pool;
import com.tortador.c66app.common.model.SocketLogin;
import com.tortador.c66app.common.model.TableBetAndWinInfos;
import com.tortador.c66app.common.model.TablePlayersData;
import com.tortador.c66app.common.model.TablesData;
import com.tortador.c66app.common.model.WinnerList;
import com.tortador.c66app.config.BaseEnv;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zhangke.websocket.SocketListener;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.WebSocketManager;
import com.zhangke.websocket.WebSocketSetting;
import com.zhangke.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.framing.Framedata;
import org.json.JSONObject;

import static com.tortador.c66app.config.EnvConfigModelKt.ENV_PROD;

public class WebSocketUtilManager  implements SocketListener {
    private static final String TAG = "webSocket--->";
    private WebSocketManager socketManager;
    private static WebSocketUtilManager instance;
    /**
     * Read once when the class loads, so a later change to the environment config does not move
     * connect to another gateway.
     */
    private static final String baseUrl = BaseEnv.getSocketGateway();
    
    public String lastMessage = "";
    private static final String LOGIN_REP = "login_rep";
    /**
     * These names are both the JSON name values matched in j() and the LiveEventBus channel keys,
     * so an observer subscribes with the same string the server sends.
     */
    public static final String TABLES = "tables";
    public static final String TABLE_PLAYERS = "table_players";
    public static final String WINNER_LIST = "winner_list";
    public static final String POOL = "pool";
    /**
     * j() replaces each list wholesale rather than merging into it; a list stays null until its
     * first message arrives.
     */
    public List<TablesData> tablesList;
    public List<WinnerList> winnerList;
    public List<TablePlayersData> tablePlayers;
    public List<TableBetAndWinInfos> betAndWinInfos;
    public List<Pool> pools;
    
    public String message;
    public List<TableBetAndWinInfos> betAndWinList;
    
    /**
     * Lazily creates the shared instance on first call and returns the same one afterwards, so
     * every screen reads the lists filled by one listener.
     */
    public static WebSocketUtilManager getInstance() {
        if (instance == null) {
            instance = new WebSocketUtilManager();
            
        }
        return instance;
    }
    
    // 连接成功：发送登录消息
    @Override 
    public void a() {
        LogUtils.d(TAG, "connected success");
        Log.i(TAG, "connected success");
        String login;
        // ENV_PROD logs in as "demo"; every other env type uses the fixed "123" pair.
        if( BaseEnv.getConfig().getEnvType() == ENV_PROD) {
             login = new Gson().toJson(
                     new SocketLogin("login",new LoginData("demo",
                             "d41d8cd98f00b204e9800998ecf8427e")));
        }else {
             login = new Gson().toJson(
                     new SocketLogin("login",new LoginData("123",
                             "123456")));
        }
        //登录
        Log.i(TAG,login);
        // Sending from this callback rather than from connect means the login goes out only once
        // the socket has opened; the heartbeat then waits for the server's login_rep reply in j().
        send(login);
   
        
    }
    
    // 连接断开
    @Override 
    public void b() {
        LogUtils.d(TAG, "connected disconnect");
    }
    
    // 连接失败
    @Override 
    public void c(Throwable e) {
        LogUtils.d(TAG, "connected fail");
    }
    
    // 发送数据出错
    @Override 
    public void h(ErrorResponse errorResponse) {
        LogUtils.d(TAG, "send data error");
        
    }
    
    // 收到二进制消息
    @Override 
    public <T> void i(ByteBuffer bytes, T data) {
        LogUtils.d(TAG, bytes + "----" + data.toString());
    }
    
    // 收到文本消息：按 name 分发数据
    @Override 
    public <T> void j(String text, T data) {
        LogUtils.d(TAG, "---" + text + "-----" + data);
        try {
            // Any parse or mapping failure below ends in the catch, including a login_rep without
            // a data object, where optJSONObject returns null and toString throws; one bad frame
            // is logged and dropped without affecting later ones.
            JSONObject object = new JSONObject(text);
            // optString yields an empty string when name is missing, which matches no case and
            // leaves every field untouched.
            String name  = object.optString("name");
            String data1 = "";
            
            // login_rep is read as a data object and every other name as a data array; when data
            // is not an array, data1 stays empty and is still handed to the parser.
            if (LOGIN_REP.equals(name)) {
                data1 = object.optJSONObject("data").toString();
            }else if (object.optJSONArray("data")!=null){
                data1 = object.optJSONArray("data").toString();
            }
            
            switch (name) {
                case LOGIN_REP:
                    LoginResp resp = GsonUtils.fromJson(data1,LoginResp.class);
                    // Only code 0 starts the heartbeat; a failed or unparsable reply leaves the
                    // timer off.
                    if (resp != null && resp.code == 0) {
                        startHeartbeat();//如果登录成功开始发心跳包
                    }
                    break;
                case TABLES:
                    // The anonymous TypeToken keeps the generic element type, so Gson builds
                    // TablesData items instead of untyped maps.
                    tablesList = GsonUtils.fromJson(data1, new TypeToken<List<TablesData>>() {}.getType());
                    // The field is assigned before the post, so an observer woken on this channel
                    // already sees the new list; the posted payload is only the channel name.
                    LiveEventBus.get(TABLES).post(TABLES);
                    break;
                case TABLE_PLAYERS:
                    tablePlayers = GsonUtils.fromJson(data1, new TypeToken<List<TablePlayersData>>() {}.getType());
                    LiveEventBus.get(TABLE_PLAYERS).post(TABLE_PLAYERS);
                    break;
                case POOL:
                    pools = GsonUtils.fromJson(data1, new TypeToken<List<Pool>>() {}.getType());
                    LiveEventBus.get(POOL).post(POOL);
                    break;
                case WINNER_LIST:
                    winnerList = GsonUtils.fromJson(data1, new TypeToken<List<WinnerList>>() {}.getType());
                    LiveEventBus.get(WINNER_LIST).post(WINNER_LIST);
                    
                    break;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    @Override 
    public void d(Framedata frameData) {
    
    }
    
    @Override 
    public void g(Framedata frameData) {
    
    }
    
    public String getUrl() {
        return baseUrl;
    }
    
    /**
     * Each call makes a new WebSocketSetting from baseUrl and a new manager from WebSocketHandler,
     * replacing socketManager, so send and disconnect act on the most recent one. The application
     * context is handed to WebSocketHandler before that manager is built.
     */
    public void connect() {
        WebSocketSetting setting = new WebSocketSetting();
        setting.m(baseUrl);
        setting.l(10 * 1000);
        setting.n(60);
        setting.s(40);
        setting.q(true);
        WebSocketHandler.i(App.instance.getContext());
        setting.t(true);
        socketManager = WebSocketHandler.g(setting);
        
        socketManager.C();
        
        socketManager.h(this);
        
    }
    
    /**
     * The timer is cancelled and cleared so that a later successful login can start a fresh one,
     * since a cancelled java.util.Timer cannot take new tasks.
     */
    public void disconnect() {
        if (socketManager != null) {
            socketManager.i();
        }
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
    }
    
    /**
     * Messages are dropped silently while connect has not run, because socketManager is still
     * null.
     */
    public void send(String message) {
        if (socketManager != null) {
            socketManager.s(message);
        }
    }
    
    /** 心跳包的 Timer */
    private Timer keepAliveTimer;
    public void startHeartbeat() {
        // 只在未开启心跳时才开启定时器
        if (keepAliveTimer == null) {
             TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // 每5秒发送一次心跳包
                    LogUtils.d(TAG,"发送心跳包");
                    send( "{\"name\":\"keepalive\"}");
                }
            };
            // A daemon timer thread does not keep the process alive; the task runs on that thread,
            // so send is called off the main thread.
            keepAliveTimer = new Timer(true);
            keepAliveTimer.schedule(timerTask, 100, 5000); // 100ms延迟，5s间隔
        }
    }
}
