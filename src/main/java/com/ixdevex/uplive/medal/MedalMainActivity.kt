/*
 * Hosts the medal screen: two lazily loaded tabs of medal lists (achievement and activity), a
 * toolbar whose right icon opens medal editing, and an underlined rule link that opens a web view.
 * startActivity packs the type, medal id and task type into extras. onCreate reads the type, may
 * forward straight to a detail screen, builds the tabs, and selects the tab for that type. It then
 * clears the user's unread-medal state on a background thread.
 */
package com.ixdevex.uplive.medal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.fragment.app.Fragment
import com.ixdevex.router.annotation.Route
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseUpActivity
import com.ixdevex.uplive.base.UpToolBar
import com.ixdevex.uplive.base.listeners.BlockViewClickListener
import com.ixdevex.uplive.base.listeners.onBlockClick
import com.ixdevex.uplive.base.viewpager.lazy.LazyFragmentPagerAdapter
import com.ixdevex.uplive.common.AppSettings
import com.ixdevex.uplive.databinding.ActivityMedalMainLayoutBinding
import com.ixdevex.uplive.live.databinding.ToolbarBinding
import com.ixdevex.uplive.medal.data.event.MedalNewsRedDotEvent
import com.ixdevex.uplive.medal.tab.AnimationTabLayoutAdapter
import com.ixdevex.uplive.webview.WebViewModel
import com.ixdevex.uplive.common.APIConfigs
import unnamed.ActivityLauncher
import unnamed.EventBusHelper
import unnamed.AppExecutors
import unnamed.Logger3
import unnamed.UserSession
import unnamed.MedalTipManager

@Route("router://scheme.ixdevex.module/user/medal/page/main")
class MedalMainActivity : BaseUpActivity() {

    private lateinit var binding: ActivityMedalMainLayoutBinding

    companion object {
        //勋章类型，1代表成就页面，2为活动页面
        val MEDAL_TYPE = arrayOf(
            1, 2
        )
        const val KEY_MEDAL_TYPE: String = "KEY_MEDAL_TYPE"
        const val KEY_MEDAL_ID: String = "KEY_MEDAL_ID"
        const val KEY_TASK_TYPE: String = "KEY_TASK_TYPE"


        /**
         * With no arguments this opens the achievement tab with medal id 0, so no detail screen is
         * forwarded.
         */
        fun startActivity(
            context: Context, type: Int? = MEDAL_TYPE[0], medalId: Long? = 0,
            taskType: Int? = 0
        ) {
            val mIntent = Intent(context, MedalMainActivity::class.java)
            mIntent.putExtra(KEY_MEDAL_TYPE, type)
            mIntent.putExtra(KEY_MEDAL_ID, medalId)
            mIntent.putExtra(KEY_TASK_TYPE, taskType)
            context.startActivity(mIntent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMedalMainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //获取当前页面
        val medalType = intent?.getIntExtra(KEY_MEDAL_TYPE, MEDAL_TYPE[0]) ?: MEDAL_TYPE[0]
        // The detail screen is started before the tabs are built. This activity is not finished,
        // so pressing back from the detail lands on the tab list.
        autoGotoPage(medalType)
        initViewLayout(medalType)

        // 将当前用户的勋章信息设置为已读
        AppExecutors.getInstance().executeOnBackgroundThread {
            val myId = UserSession.getUserId()
            AppSettings.setMedalNewsUnread(myId, false)
            EventBusHelper.post(MedalNewsRedDotEvent())
            Logger3.debug(
                "medal",
                "设置勋章信息状态为已读！"
            )
            // 删除勋章的提示数据
            MedalTipManager.getInstance().removeMedalTip(myId)
            Logger3.debug(
                "medal",
                "已经删除该用户的勋章显示提示信息！"
            )
        }
    }

    /**
     * 自动跳转到对应的页面中去
     * @param pageType: 当前页面的类型
     */
    private fun autoGotoPage(pageType: Int) {
        //尝试获取当前勋章的ID
        val medalId: Long = intent?.getLongExtra(KEY_MEDAL_ID, 0) ?: 0
        // The task type is only passed on for achievement medals.
        val taskType: Int = intent?.getIntExtra(KEY_TASK_TYPE, 0) ?: 0
        // 如果获取的medalId小于等于0则代表不存在，不应该进入到指定页面中
        if (medalId <= 0) {
            // Example: medalId 0 (the default) returns here and stays on the tab list. An id of 5
            // with type 2 opens the activity detail. An id with any type other than 1 or 2 opens
            // nothing.
            return
        } else {
            //根据当前勋章类型，来跳转对应的activity中去
            if (pageType == MEDAL_TYPE[0]) {
                // 归于成就类型，跳转到成就勋章详情页面
                MedalAchievementDetailsActivity.startActivity(this, medalId, taskType)
            } else if (pageType == MEDAL_TYPE[1]) {
                // 归于活动类型，跳转到活动勋章详情页面
                MedalActivitesDetailsActivity.startActivity(this, medalId)
            }
        }
    }

    /**
     * 初始化视图布局中的内容
     */
    private fun initViewLayout(pageType: Int) {
        //初始化Toolbar
        val toolbarView = binding.root.findViewById<View>(R.id.toolbarView)
        Logger3.info("medal main activity init view = $toolbarView")
        // The toolbar is an included layout, so it is found by id and bound separately from the
        // main binding.
        val viewBinding: ToolbarBinding = ToolbarBinding.bind(toolbarView)
        val upToolBar =
            UpToolBar(viewBinding.toolbarLayout, this)
        resources?.let { upToolBar.setToolbarBackgroundColor(it.getColor(R.color.transparent)) }
        upToolBar.setTitle(R.string.profile_medal_title)
        upToolBar.setRightIcon(R.mipmap.icon_edit_black_default)


        // The edit screen is started with a null second argument.
        upToolBar.setRightIconOnclickListener(
            BlockViewClickListener {
                //跳转到编辑勋章的页面中去
                MedalEditMainActivity.startActivity(this, null)
            }
        )

        //设置勋章菜单对应的标题
        val menuTitle = mutableListOf<String>(
            resources.getString(R.string.medal_achievement_tab),
            resources.getString(R.string.medal_activities_tab)
        )
        //创建对应的ListView以及对应的Adapter
        val fragmentTab = mutableListOf<Fragment?>(
            MedalListFragment.newInstance(MEDAL_TYPE[0]),
            MedalListFragment.newInstance(MEDAL_TYPE[1])
        )
        // The fragment list and the title list share the same order as MEDAL_TYPE, so a tab index
        // equals the type's index.
        val viewpagerAdapter =
            LazyFragmentPagerAdapter(supportFragmentManager,
                fragmentTab, menuTitle)
        // 绑定Adapter到ViewPager中
        binding.viewPager.adapter = viewpagerAdapter
        //创建一个tabLayout的动画效果
        binding.tabLayout.bindViewPager(
            binding.viewPager, AnimationTabLayoutAdapter()
        )

        // 默认是要优先显示勋章成就页面
        var menuIndex = 0
        // 由于实际上目前仅仅支持勋章成就或者勋章活动的显示，因此需要根据当前页面类型标记
        if (pageType == MEDAL_TYPE[0]) {
            // 用户传入的页面类型为勋章成就类型
            menuIndex = 0
        } else if (pageType == MEDAL_TYPE[1]) {
            // Any type other than 1 or 2 leaves the index at 0, which shows the achievement tab.
            menuIndex = 1
        }
        binding.tabLayout?.selectTab(
            binding.tabLayout?.getTabAt(
                menuIndex
            )
        )

        //初始化获取当前的勋章描述信息文案
        val medalRuleText = resources.getString(R.string.medal_rule_describe)
        // 设置文本revision（"勋章规则"四个字添加上一个下划线）
        val spannableString = SpannableString(medalRuleText)
        // The underline spans the whole rule string, from 0 to its length.
        spannableString.setSpan(UnderlineSpan(), 0, medalRuleText.length, 0)
        binding.ruleTextView.text = spannableString
        // The web view reuses the rule text as its title and loads the URL from APIConfigs.
        binding.ruleTextView.onBlockClick {
            //跳转到webView页面中去
            val webViewModel = WebViewModel()
            webViewModel.setTitle(medalRuleText)
            webViewModel.setUrl(
                APIConfigs.getMedalOfServiceUrl()
            )
            ActivityLauncher.startWebView(
                this,
                webViewModel
            )
        }
    }

    /**
     * Returns the transparent colour, which keeps the status bar the same as the transparent
     * toolbar.
     */
    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.transparent)
    }


}
