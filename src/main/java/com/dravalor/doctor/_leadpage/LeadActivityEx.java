/*
 * Startup activity that walks a chain of page nodes registered as welcome, banner, login, then
 * main. onCreate asks RSAuthManager to re-login, posts a request for a DoMainModel, builds the
 * chain, and 600 ms later starts the walk. Each node receives STARTAPP and either launches its
 * page for a result and returns true, which pauses the walk, or returns false so the chain moves
 * on. When a page returns, onActivityResult hands the result code to the current node and then
 * either advances the walk or restarts that node.
 */
package com.dravalor.doctor._leadpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dravalor.doctor.R;
import com.dravalor.doctor.RSApplication;
import com.dravalor.doctor._leadpage.manager.IManagerChain;
import com.dravalor.doctor._leadpage.manager.IManagerChainNode;
import com.dravalor.doctor._leadpage.manager.impl.BannerManagerNode;
import com.dravalor.doctor._leadpage.manager.impl.LoginManagerNode;
import com.dravalor.doctor._leadpage.manager.impl.MainManagerNode;
import com.dravalor.doctor._leadpage.manager.impl.ModuleManager;
import com.dravalor.doctor._leadpage.manager.impl.WelcomeManagerNode;
import com.dravalor.doctor._leadpage.model.DoMainModel;
import com.dravalor.doctor.component.client.RSAuthManager;
import com.dravalor.doctor.component.net.HttpManager;
import com.dravalor.doctor.component.net.IRsCallBack;
import com.umeng.analytics.MobclickAgent;

/**
 * 引导页类 | 版本更新 | 引导页 | 自启页 | 登录页
 */
public class LeadActivityEx extends Activity {
    private static final String TAG = "LeadActivity : START  ";
    private static final String TBG = "LeadActivity : END    ";

    public static final String doMainUri = "http://192.168.1.250:8080/system/appconfig/sysConfig.do";

    private static final int INTENT_PAGE_LOGIN = 100;// 登录
    private static final int INTENT_PAGE_GUIDE = 101;// 引导页
    private static final int INTENT_PAGE_MAIN = 102;// 主页
    private static final int INTENT_PAGE_SOCIAL = 103;// 启动时社交

    /**
     * Sentinel passed to taskExecute meaning "start your page"; it cannot clash with
     * Activity.RESULT_OK (-1) or RESULT_CANCELED (0), the other codes nodes receive.
     */
    public static final int STARTAPP = -2;

    /**
     * Set by createManager and read by progressActivityOrder and onActivityResult, so it must
     * exist before the delayed walk runs.
     */
    IManagerChain managerChain;

    DoMainModel doMainModel;

    private void postGetDoMainInfo() {
        HttpManager.getDefault().post(doMainUri, null, null, new IRsCallBack<DoMainModel>() {
            @Override
            public void successful(DoMainModel data, String json) {
                // Filled only on success; it stays null until the reply arrives, and stays null if
                // the request fails.
                doMainModel = data;
            }

            @Override
            public boolean fail(DoMainModel data, String json) {
                return false;
            }
        }, DoMainModel.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_guide);

        RSAuthManager.getDefault().authReLogin();
        postGetDoMainInfo();

        // createManager below runs synchronously before this runnable fires, so managerChain is
        // ready when the walk starts.
        RSApplication.globeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressActivityOrder();
            }
        }, 600);
        createManager();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Adds a full-screen overlay built from the inflated layout through the application's
     * WindowManager; the overlay neither takes focus nor blocks touches outside it.
     */
    private void createFloatView() {
        //向窗口中添加一个view
        //获取 wmr 的应用服务
        WindowManager wmr = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);

        //声明一个 LayoutParams
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        //实例化 LayoutParams 参数
        //窗口类型
        params.type = WindowManager.LayoutParams.TYPE_SEARCH_BAR;
        //设置图片格式，效果为背景透明
        params.format = PixelFormat.RGBA_8888;
        //设置不可聚焦、非触摸模态的flag
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //宽高
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        //初始化view
        View mai = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_attention_item, null);

        //添加到窗口中
        wmr.addView(mai, params);
    }

    /**
     * 依次启动
     */
    private void progressActivityOrder() {
        // Starts from the current node rather than the first, so after onActivityResult advances
        // the chain the walk resumes there. For example, if the welcome node returns false, the
        // banner node launches SocialActivity and returns true, and the loop stops until that page
        // returns.
        IManagerChainNode<Integer> node = managerChain.getCurrentNote();
        // 节点没有启动页面（已完成或无需显示）时，交给下一个节点
        while (!node.taskExecute(STARTAPP)) {
            node = managerChain.getNextNote(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        IManagerChainNode<Integer> node = managerChain.getCurrentNote();
        // requestCode is ignored, so whichever page returns, its result goes to the current node.
        if (!node.isDone()) {// 页面返回的结果交给节点
            node.taskExecute(resultCode);
        }
        boolean isExc = node.isDone();
        if (isExc) {
            // Advances before walking, so progressActivityOrder starts at the following node
            // instead of re-running the finished one.
            managerChain.getNextNote(true);
            progressActivityOrder();
        } else {
            // The node is still pending, for example after login returns RESULT_CANCELED (0).
            // STARTAPP makes it check again and, if the user is still not logged in, reopen its
            // page.
            node = managerChain.getCurrentNote();
            node.taskExecute(STARTAPP);
        }
    }

    void createManager() {
        managerChain = new ModuleManager();
        IManagerChainNode welcomeNode = new WelcomeManagerNode(this);
        IManagerChainNode bannerNode = new BannerManagerNode(this);
        IManagerChainNode loginNode = new LoginManagerNode(this);
        IManagerChainNode mainNode = new MainManagerNode(this);
        // Registration order sets the order in which pages appear.
        managerChain
                .registerNote(welcomeNode)
                .registerNote(bannerNode)
                .registerNote(loginNode)
                .registerNote(mainNode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be called as a pair.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
