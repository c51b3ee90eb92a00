/*
 * Hosts an EasyNavigationBar that is set up once, from onCreate, in a single builder chain. The
 * chain passes in the tab titles, the default and selected icon arrays, a list of NewsFragment
 * pages, the support fragment manager and a default game icon for the centre. Each tap on the
 * centre tab posts a runnable to the handler, which swaps the centre image between the selected
 * and default game icons and then flips gameSelected.
 */
package com.tortador.c66app.main.game.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tortador.c66app.R;
import com.tortador.c66app.main.promo.view.NewsFragment;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class AddAsFragmentActivity extends AppCompatActivity {


    private EasyNavigationBar navigationBar;


    /**
     * The titles and both icon arrays each hold four entries.
     */
    private String[] tabTitles = {"首页", "发现", "消息", "我的"};
    private int[] tabIconsDefault = new int[]{R.mipmap.icon_tabbar_home_default, R.mipmap.icon_tabbar_promos_default, R.mipmap.icon_tabbar_news_default, R.mipmap.icon_tabbar_me_default};
    private int[] tabIconsSelect = new int[]{R.mipmap.icon_tabbar_home_select, R.mipmap.icon_tabbar_promos_select, R.mipmap.icon_tabbar_news_select, R.mipmap.icon_tab_me_select};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Created while the activity is being constructed on the main thread, so posted runnables run
     * on the UI thread after the current click handling returns.
     */
    private Handler handler = new Handler();
    /**
     * Starts true, so the first centre tap shows the selected game icon and sets the flag to
     * false, and the second tap shows the default icon and sets it back to true.
     */
    private boolean gameSelected = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because its findViewById call needs the inflated
        // navigationBar.
        setContentView(R.layout.activity_add);

        initUI();
    }


    private void initUI() {
        navigationBar = findViewById(R.id.navigationBar);
        // Each page added is a separate, newly created NewsFragment instance.
        fragments.add(new NewsFragment());
        fragments.add(new NewsFragment());
        fragments.add(new NewsFragment());
        fragments.add(new NewsFragment());
        fragments.add(new NewsFragment());

        navigationBar
                .S0(tabTitles)
                .r0(tabIconsDefault)
                .x0(tabIconsSelect)
                .S(fragments)
                .D(R.mipmap.icon_tabbar_game_default)
                .J(2)
                .Y(20f)
                .q0(50)
                .F(60)
                .C(60f)
                .E(0)
                .H(Color.WHITE)
                .H(Color.WHITE)
                .k0(1)
                .G(1)
                .E(0)
                .A(true)
                .T(getSupportFragmentManager())
                .J0(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean a(View v, int position) {
                        return false;
                    }

                    @Override
                    public boolean b(View v, int position) {
                        return false;
                    }
                })
                .I0(new EasyNavigationBar.OnCenterTabSelectListener() {
                    /**
                     * 监听CenterTab按钮的点击
                     */
                    @Override
                    public boolean a(View v) {

                        handler.post(new Runnable() {
                            @Override
                            public void run() {


                                // The icon is chosen from the flag's value before the flip on the
                                // line after the if/else, so the image always shows the state
                                // being entered.
                                if (gameSelected) {
                                    navigationBar.getCenterImage().setImageDrawable(getDrawable(R.mipmap.icon_tabbar_game_select));
                                } else {
                                    navigationBar.getCenterImage().setImageDrawable(getDrawable(R.mipmap.icon_tabbar_game_default));
                                }
                                gameSelected = !gameSelected;
                            }
                        });
                        return false;
                    }
                })

                .z(true)
                .k0(1)
                .u();
    }

}
