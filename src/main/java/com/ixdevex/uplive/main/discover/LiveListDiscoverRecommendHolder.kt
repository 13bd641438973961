/*
 * Renders one discover-list cell: a grid of the rooms in a LiveListModel's language-label sublist,
 * with the grid's height set to cover all of its rows. The outer holder owns the models list, and
 * setDatas refills it in place for the inner adapter. The adapter binds items with viewType 34 to
 * an ad cell and all others to a room cell in one of two layouts, chosen by isOccStyle. Room taps
 * go through clickLiveImage, which runs its access checks before jumpRoom fills
 * CurrentUserManager.roomList and posts a message to the manager. Ad cells report exposure and
 * clicks per liveType, then open the target named in the ad's jump JSON.
 */
package com.ixdevex.uplive.main.discover

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.aig.image.core.view.PPImageView
import com.ixdevex.uplive.R
import com.ixdevex.uplive.base.BaseHolder
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder
import com.ixdevex.uplive.common.AppSettings
import com.ixdevex.uplive.feed.model.db.FeedInfoModel
import com.ixdevex.uplive.init.login.dc.LoginGuard
import com.ixdevex.uplive.live.model.LanguageLabelModel
import com.ixdevex.uplive.main.hot.HotCountryActivity
import com.ixdevex.uplive.main.livelistnew.getLanguageLabelModel
import com.ixdevex.uplive.main.livelistnew.getLiveListMultiUserInfo
import com.ixdevex.uplive.main.model.LiveListVisibleItemModel
import com.ixdevex.uplive.main.social.SocialAvatarHolder
import com.ixdevex.uplive.model.db.LiveListModel
import com.ixdevex.uplive.proto.AdvertisementInfoOuterClass
import com.ixdevex.uplive.proto.DynamicTopicOuterClass
import com.ixdevex.uplive.proto.LiveDetailInfoOuterClass
import com.ixdevex.uplive.statistics.AnchorExposeUtils
import com.ixdevex.uplive.statistics.ClientStatisticsReporter
import com.ixdevex.uplive.statistics.StatisticsModelConvertImpl
import com.ixdevex.uplive.utils.RtlUtils
import com.ixdevex.uplive.utils.i18n.PPI18nUtils
import com.ixdevex.uplive.video.detail.VideoDetailActivity
import com.ixdevex.uplive.video.topic.TopicActivity
import com.ixdevex.uplive.widget.UpGridView
import com.google.gson.JsonParser

import unnamed.ActivityLauncher
import unnamed.ActivityNavigator
import unnamed.CommonUtils
import unnamed.CurrentUserManager
import unnamed.DebugUtils
import unnamed.EventTracker
import unnamed.GeoUtils
import unnamed.ImageUrlHelper
import unnamed.LiveListDialogManager
import unnamed.LiveManager
import unnamed.Logger3
import unnamed.NumberAdapter
import unnamed.RegionUtil
import unnamed.StringFormatter
import unnamed.UserSession

/**
 * Holder for one recycler row whose content is a whole grid; the nested holders below bind the
 * individual grid cells and share this holder's manager, models, liveType and viewType.
 */
class LiveListDiscoverRecommendHolder(manager: LiveManager, view: View?, liveType: String) : RecyclerHolder<LiveListModel>(manager, view) {

    private var gridLanguageLiveList: UpGridView? = null
    private var layoutShowMore: View? = null
    private var liveType: String
    /**
     * The adapter is built around this exact list instance, so it is refilled in place and never
     * reassigned. jumpRoom also copies it into CurrentUserManager.roomList.
     */
    private var models: MutableList<LiveListModel>  = ArrayList()
    private var adapter: LiveListDiscoverRecommendAdapter? = null
    /**
     * Stays -1 until setViewType is called; room cells compare it with 57 to pick which exposure
     * category to report.
     */
    private var viewType: Int = -1
    /**
     * Read once per holder, so a change to AppSettings afterwards does not affect cells this
     * holder has already created.
     */
    private var isOccStyle = AppSettings.isOccidentStyle()
    private var fiveDp = 0
    private var tenDp = 0
    /**
     * Number of grid columns, used in the height formula; it starts at 2 and only
     * onConfigurationChanged changes it.
     */
    private var spanCount = 2
    /**
     * Height given to one grid row in the height formulas, derived in initViews from the screen
     * width.
     */
    private var mHeight: Int = 0
    private var visibleItem: LiveListVisibleItemModel? = null


    /**
     * This block runs after the property initializers above it, so models already exists when
     * initViews wraps it in the adapter.
     */
    init {
        this.liveType = liveType
        initViews(view)
    }

    /**
     * Resizes the grid for the new item count first, then swaps the adapter's data and redraws;
     * any exception, including a failed layout-params cast, is logged and the row is left partly
     * bound.
     */
    override fun setDatas(model: LiveListModel, pos: Int) {
        try {
            if (gridLanguageLiveList != null) {
                val layoutParams = gridLanguageLiveList?.layoutParams
                val params = layoutParams as LinearLayout.LayoutParams
                // A missing label model or sublist counts as zero items, which gives a height of
                // -fiveDp.
                val liveListDataSize = model.getLanguageLabelModel()?.liveListModels?.size?:0
                // With mHeight 517, fiveDp 15, spanCount 2 and 5 items: rows = (5+1)/2 = 3, so
                // height = (517+15)*3 - 15 = 1581 px.
                params.height = ((mHeight + fiveDp) * ((liveListDataSize + spanCount - 1) / spanCount)) - fiveDp //-fiveDp 是减去最下面ItemView bottom间隔
                gridLanguageLiveList?.layoutParams = params
            }
            // The list is cleared and refilled rather than replaced, because the adapter keeps a
            // reference to this same list.
            models.clear()
            models.addAll(model.getLanguageLabelModel()?.liveListModels?:ArrayList())
            adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            Logger3.error(e)
        }
    }

    /**
     * Common base for the grid-cell holders, so that getView can keep any of them in a view tag
     * and call setData(data, pos) without knowing the concrete type.
     */
    open class BaseLiveDiscoverItemHolder<T>(manager: LiveManager) : BaseHolder(manager){

        open fun setData(data: T) {}

        open fun setData(data: T, pos: Int) {}

        override fun initViews(view: View) {
        }
    }

    /**
     * Called from init with the row view. When the view is null, the grid and show-more fields
     * stay null and every later grid access is skipped through the safe calls.
     */
    fun initViews(view: View?) {
        Logger3.info("LiveListDiscoverRecommendHolder isOccStyle------> ${this.isOccStyle} ")
        gridLanguageLiveList = view?.findViewById(R.id.gridLanguageLiveList)
        layoutShowMore = view?.findViewById(R.id.layoutShowMore)
        adapter = LiveListDiscoverRecommendAdapter(models)
        // Both dimensions are pixel sizes: fiveDp is the gap between cells and tenDp the bottom
        // padding of the grid.
        fiveDp = manager.getDimenForPixSize(R.dimen.social_left_right_margin)
        tenDp = manager.getDimenForPixSize(R.dimen.live_list_divider)
        // Two cells and three gaps share the screen width; for a 1080 px screen with fiveDp 15
        // this gives (1080 - 45) / 2 = 517 px.
        mHeight = (CommonUtils.getScreenWidth(manager.context) - 3 * fiveDp) / 2
        gridLanguageLiveList?.adapter = adapter
        // Only the occident layout sets spacing and padding here; the other style keeps whatever
        // the layout XML defines.
        if (isOccStyle) {
            gridLanguageLiveList?.horizontalSpacing = fiveDp
            gridLanguageLiveList?.verticalSpacing = fiveDp
            gridLanguageLiveList?.setPadding(fiveDp, 0, fiveDp, tenDp)
        }
    }

    /**
     * Applies a new column count and recomputes the grid height from the current models with the
     * same formula as setDatas, then rebinds the cells.
     */
    fun onConfigurationChanged(view: View, spanCount: Int) {
        this.spanCount = spanCount
        gridLanguageLiveList?.numColumns = spanCount
        val layoutParams = gridLanguageLiveList?.layoutParams
        if (layoutParams != null) {
            layoutParams.height = ((models.size + spanCount - 1) / spanCount) * (mHeight + fiveDp) - fiveDp  //-fiveDp 是减去最下面ItemView bottom间隔
        }
        adapter?.notifyDataSetChanged()
    }

  /**
   * Grid adapter over the outer models list. Being inner, it reaches isOccStyle and the cell
   * holder classes through the outer instance.
   */
  inner  class LiveListDiscoverRecommendAdapter(models: List<LiveListModel>?) : NumberAdapter<LiveListModel>(manager, models) {

        /**
         * Recycles convertView only when its tag already holds a holder of a kind that suits the
         * item; otherwise it inflates a new cell and stores the holder in the view's tag.
         */
        override fun getView(pos: Int, convertView: View?, parent: ViewGroup): View? {
            var convertView: View? = convertView
            val viewType = datas[pos]?.viewType
            var viewHolder: BaseLiveDiscoverItemHolder<LiveListModel>
            if (null == convertView){
                // A null viewType counts as a normal room item.
                if (null!=viewType&&viewType==34){
                    viewHolder = LiveListDiscoverAdItemHolder()
                    convertView = viewHolder.initContentView(parent)
                    convertView?.tag = viewHolder
                }else{
                    viewHolder = if (isOccStyle) LiveListDiscoverRecommendItemOccidentHolder() else LiveListDiscoverRecommendItemHolder()
                    convertView = viewHolder.initContentView(parent)
                    convertView?.tag = viewHolder
                }

            }else{
                // A recycled view from a room cell cannot show an ad, so an ad item reuses it only
                // when its tag is an ad holder, and inflates a fresh cell otherwise.
                if (null!=viewType&&viewType==34){
                    if (convertView.tag is LiveListDiscoverAdItemHolder){
                        viewHolder = convertView.tag as LiveListDiscoverAdItemHolder
                    }else{
                        viewHolder = LiveListDiscoverAdItemHolder()
                        convertView = viewHolder.initContentView(parent)
                        convertView?.tag = viewHolder
                    }
                }else if (convertView.tag is LiveListDiscoverRecommendItemHolder) {
                    viewHolder = convertView.tag as LiveListDiscoverRecommendItemHolder
                } else if(convertView.tag is LiveListDiscoverRecommendItemOccidentHolder){
                  viewHolder = convertView.tag as LiveListDiscoverRecommendItemOccidentHolder
                }else{
                    viewHolder = if (isOccStyle) LiveListDiscoverRecommendItemOccidentHolder() else LiveListDiscoverRecommendItemHolder()
                    convertView = viewHolder.initContentView(parent)
                    convertView?.tag = viewHolder
                }
            }
            // Writes the grid position back into the model before binding, so later code reading
            // data.position sees where the item is shown.
            datas[pos].position = pos
            viewHolder.setData(datas[pos], pos)
            return convertView
        }

    }

  /**
   * Grid cell for an advertisement item: it shows the ad image and optional title, reports an
   * exposure when bound and a click when tapped, then opens the ad's target.
   */
  inner class LiveListDiscoverAdItemHolder : BaseLiveDiscoverItemHolder<LiveListModel>(this@LiveListDiscoverRecommendHolder.manager), View.OnClickListener {
        private var layoutLiveItem: FrameLayout? = null
        private var txtADName: TextView? = null
        private var ivLiveImage: PPImageView? = null

        /**
         * The advertisement is stored in the layoutLiveItem tag before getKey4 runs, because
         * getKey4 reads it from there.
         */
        override fun setData(data: LiveListModel, pos: Int) {
            val liveType = getLiveType()
            data.position = pos
            layoutLiveItem?.tag = data.advertisementInfo
            // The title view starts hidden and is shown only when the ad has a non-null title, so
            // a recycled cell never keeps an earlier ad's title visible.
            txtADName?.visibility = View.GONE
            val title = data.advertisementInfo?.title
            if (title != null) {
                txtADName?.visibility = View.VISIBLE
            }
            txtADName?.text = title
            // ivLiveImage carries both the grid position and the ad in its tags; onClick reads
            // them back to report the click.
            ivLiveImage?.setTag(R.id.tag_item_view_position, pos)
            ivLiveImage?.tag = data.advertisementInfo
            ivLiveImage?.setAutoPlayUrl(data.advertisementInfo?.image?:"")
            // An exposure is reported only when the ad has an image, and at most one report is
            // made per bind, because the three liveType values exclude one another.
            if (data.advertisementInfo?.image != null) {
                if (UserSession.isGuestMode()) {
                    //游客模式下不上报曝光
                    return
                }
                val userId:Any? = getKey4()
                // Each known liveType maps to its own banner category code, and the reported
                // position is one-based; any other liveType reports nothing.
                if (!TextUtils.isEmpty(liveType) && liveType == "e_explore_hot_click") {
                    ClientStatisticsReporter.saveBannerEventShow(9, pos + 1, null, userId, data.advertisementInfo?.metabaseId)
                }

                if (!TextUtils.isEmpty(liveType) && liveType == "e_explore_nearby_click") {//nearby
                    ClientStatisticsReporter.saveBannerEventShow(4, pos + 1, null, userId, data.advertisementInfo?.metabaseId)
                }

                if (!TextUtils.isEmpty(liveType) && liveType == "e_explore_new_click") {//new
                    ClientStatisticsReporter.saveBannerEventShow(5, pos + 1, null, userId, data.advertisementInfo?.metabaseId)
                }
            }
        }

        /**
         * Works out the identifier reported with ad events. It starts as the ad image and is
         * replaced by a value taken from the jump JSON that depends on jumpType; any parse failure
         * is logged and the key reached so far is returned.
         */
        private fun getKey4():Any?{
            var key: Any? = null
            if (layoutLiveItem?.tag != null && layoutLiveItem?.tag is AdvertisementInfoOuterClass.AdvertisementInfo) {
                val advertisementInfo: AdvertisementInfoOuterClass.AdvertisementInfo = layoutLiveItem?.tag as AdvertisementInfoOuterClass.AdvertisementInfo
                key = advertisementInfo.image
                    try {
                        if (TextUtils.isEmpty(advertisementInfo.jump)) {
                            return key
                        }
                        // The jump field is a JSON object, and only its "android_jump" string is
                        // used; a missing key makes the call throw, which the catch below handles.
                        val jsonObject = JsonParser().parse(advertisementInfo.jump).asJsonObject
                        val jump = jsonObject["android_jump"].asString
                        when (advertisementInfo.jumpType) {
                            // A profile target: the jump must be all digits, otherwise the image
                            // stays as the key.
                            1 -> {
                                if (!TextUtils.isDigitsOnly(jump)) {
                                    return key;
                                }
                                key = jump
                            }
                            2 -> {
                                //跳转H5
                                key = jump
                            }
                            // A room target: the jump string itself holds JSON with roomId and
                            // uid, and the uid becomes the key.
                            3 -> {
                                //跳转直播间
                                if (!TextUtils.isEmpty(jump)) {
                                    val parser = JsonParser.parseString(jump)
                                    if (null != parser) {
                                        val jsonObject = parser.asJsonObject
                                        val liveInfo = LiveListModel()
                                        liveInfo.roomId = jsonObject.get("roomId").asLong
                                        liveInfo.uid = jsonObject.get("uid").asLong
                                        key = liveInfo.uid
                                    } else {
                                        return key
                                    }
                                } else {
                                    return key
                                }
                            }

                            4 -> {//话题
                                if (!TextUtils.isDigitsOnly(jump)) {
                                    return key;
                                }
                                // key was set to the image earlier, so this takes the image branch
                                // unless the image is null.
                                key = if (key != null) {
                                    advertisementInfo.getImage()
                                } else {
                                    jump.toLong()
                                }
                            }
                            5 -> {//跳转到动态详情
                                if (!TextUtils.isDigitsOnly(jump)) {
                                    return key;
                                }
                                key = jump.toLong()
                            }
                        }
                    } catch (e: Exception) {
                        Logger3.error(e)
                    }
            }
            return key
        }

        /**
         * Guests are sent to the login flow and nothing is reported. Otherwise the click is
         * reported with a one-based position (0 when the position tag is missing), then the jump
         * JSON decides which screen to open.
         */
        override fun onClick(view: View?) {
            if (LoginGuard.tryGuestLogin(manager.context)) {
                return
            }
            val userId = getKey4()
            val index = view?.getTag(R.id.tag_item_view_position) as? Int
            val advertisementInfo = view?.getTag() as? AdvertisementInfoOuterClass.AdvertisementInfo
            val metaBaseId = advertisementInfo?.metabaseId

            val liveType = getLiveType()
            if (!TextUtils.isEmpty(liveType) && liveType == "e_explore_hot_click") {
                ClientStatisticsReporter.saveBannerEvent(9, (index?:0) + 1, null, userId, metaBaseId)
            }

            if (!TextUtils.isEmpty(liveType) && liveType == "e_explore_nearby_click") {
                ClientStatisticsReporter.saveBannerEvent(4, (index?:0) + 1, null, userId,metaBaseId)
            }

            if (!TextUtils.isEmpty(liveType) && liveType == "e_explore_new_click") {
                ClientStatisticsReporter.saveBannerEvent(5, (index?:0) + 1, null, userId,metaBaseId)
            }
            // Navigation reads the ad from the clicked view's tag, so it runs only when setData
            // has stored one there; an empty jump ends the click after the report.
            if ((view?.tag != null) && (view.tag is AdvertisementInfoOuterClass.AdvertisementInfo)) {
                try {
                    val advertisementInfo = view.tag as AdvertisementInfoOuterClass.AdvertisementInfo
                    if (TextUtils.isEmpty(advertisementInfo.jump)) {
                        return
                    } else {
                        val jsonObject = JsonParser().parse(advertisementInfo.jump).asJsonObject
                        val jump = jsonObject["android_jump"].asString
                        when (advertisementInfo.jumpType) {
                            // A jump that is not all digits opens nothing.
                            1 -> {
                                if (TextUtils.isDigitsOnly(jump)) {
                                    ActivityLauncher.openProfile(manager.context, jump.toLong())
                                }
                            }
                            2 -> {
                                //跳转H5
                                ActivityLauncher.openWebUrl(manager.context, jump)
                            }
                            3 -> {
                                //跳转房间
                                if (!TextUtils.isEmpty(jump)) {
                                    val parser = JsonParser.parseString(jump)
                                    if (null != parser) {
                                        val jsonObject = parser.asJsonObject
                                        val liveInfo = LiveListModel()
                                        liveInfo.roomId = jsonObject.get("roomId").asLong
                                        liveInfo.uid = jsonObject.get("uid").asLong
                                        ActivityNavigator.openLiveRoom(manager.context, liveInfo)
                                    } else {
                                        return
                                    }
                                } else {
                                    return
                                }
                            }

                            4 -> {//话题
                                if (!TextUtils.isDigitsOnly(jump)) {
                                    return;
                                }
                                // The topic screen gets a DynamicTopic built with only its id set.
                                val topic = DynamicTopicOuterClass.DynamicTopic.newBuilder().setTopicId(jump.toLong()).build()
                                val bundle = Bundle()
                                bundle.putSerializable("topic", topic)
                                ActivityLauncher.openWithBundle(manager.context, TopicActivity::class.java, bundle)
                            }
                            5 -> {//跳转动态详情
                                if (!TextUtils.isDigitsOnly(jump)) {
                                    return;
                                }
                                // The same id is used for both rid and dynamicId of the feed
                                // passed to the detail screen.
                                val videoId = jump.toLong()
                                val feed = FeedInfoModel()
                                feed.rid = videoId
                                feed.dynamicId = videoId
                                feed.from = 3
                                ActivityLauncher.openWithExtra(manager.context, VideoDetailActivity::class.java, "feedinfo", feed)
                            }
                            // Types 6 and 7 both hand the jump string to the system as a URI for
                            // ACTION_VIEW; if no activity can handle it, startActivity throws and
                            // the catch logs it.
                            6->{ //打开url 地址
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(jump)
                                manager.context.startActivity(intent)
                            }
                            7->{//打开url 地址
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(jump)
                                manager.context.startActivity(intent)
                            }

                        }
                    }
                } catch (e: Exception) {
                    Logger3.error(e)
                }
            }


        }

        /**
         * Only the image listens for clicks, so a tap on the title or the frame does nothing.
         */
        override fun initViews(view: View) {
           layoutLiveItem = view.findViewById(R.id.layoutLiveItem)
           ivLiveImage = view.findViewById(R.id.ivLiveImage)
           txtADName = view.findViewById(R.id.txtADName)
           ivLiveImage?.setOnClickListener(this)
        }

        /**
         * Inflates the ad cell without attaching it to the parent; the adapter attaches the
         * returned view itself.
         */
        override fun initContentView(parent: ViewGroup): View? {
            val contentView = LayoutInflater.from(manager.context).inflate(R.layout.item_main_live_list_ad, parent, false)
            initViews(contentView)
            return contentView
        }
    }

   /**
    * Room cell used when isOccStyle is false. It shows cover, border frame, name, distance, first
    * label, country and guardian avatar, and the label and country views open their own listing
    * screens.
    */
   inner class LiveListDiscoverRecommendItemHolder : BaseLiveDiscoverItemHolder<LiveListModel>(this@LiveListDiscoverRecommendHolder.manager) , View.OnClickListener{
        private var viewGradient: View? = null
        private var ivLiveImage: PPImageView? = null
        private var ivLiveImageBorder: PPImageView? = null
        private var txtUserName: TextView? = null
        private var txtDistance: TextView? = null
        private var txtLabel: TextView? = null
        private var txtLocation: TextView? = null
        private var layoutCountry: View? = null
        private var socialHotHolder:SocialAvatarHolder? = null
        private var flGuardian: View?  = null
        private var guardianAvatar: PPImageView? = null

        /**
         * Every view is looked up once here; setData only updates them, so a missing id leaves its
         * field null and that part is skipped.
         */
        override fun initViews(view: View) {
            viewGradient = view.findViewById(R.id.viewGradient)
            viewGradient?.visibility = View.VISIBLE
            ivLiveImage = view.findViewById(R.id.ivLiveImage)
            ivLiveImageBorder = view.findViewById(R.id.ivLiveImageBorder)
            txtUserName = view.findViewById(R.id.txtUserName)
            txtDistance = view.findViewById(R.id.txtDistance)
            txtLabel = view.findViewById(R.id.txtLabel)
            layoutCountry = view.findViewById(R.id.layoutCountry)
            txtLocation = view.findViewById(R.id.txtLocation)
            txtUserName?.visibility = View.VISIBLE
            ivLiveImage?.setOnClickListener(this)

            // The avatar group for multi-user rooms takes its views from the same cell and is
            // filled in setData.
            socialHotHolder = SocialAvatarHolder()
            socialHotHolder?.init(view)

            txtLabel?.setOnClickListener(this)
            layoutCountry?.setOnClickListener(this)
            flGuardian = view.findViewById(R.id.flGuardian)
            guardianAvatar = view.findViewById(R.id.guardianAvatar)
        }

        /**
         * Binds one room. Cover and border are reloaded only when their source changed, the
         * distance is hidden when it is empty, and an anchor exposure is reported on every bind.
         */
        override fun setData(data: LiveListModel, pos: Int) {
            loadPic(ivLiveImage, data)
            // The border URL is cached in the view tag, so rebinding the same room does not
            // restart the border animation.
            if (ivLiveImageBorder?.tag == null || ivLiveImageBorder?.tag !is String || ivLiveImageBorder?.tag != data.borderPicUrl) {
                ivLiveImageBorder?.setAutoPlayUrl(data.borderPicUrl)
                ivLiveImageBorder?.tag = data.borderPicUrl
            }
            txtUserName?.text = data.username
            txtDistance?.text = getDistance(data.location)
            if (null != txtDistance) {
                if (TextUtils.isEmpty(txtDistance?.text)) {
                    txtDistance?.visibility = View.GONE
                } else {
                    txtDistance?.visibility = View.VISIBLE
                }
            }

            socialHotHolder?.setData(data.getLiveListMultiUserInfo())

            // The label is hidden first so a recycled cell does not keep an earlier room's label;
            // only the first entry of labelModels is shown.
            txtLabel?.visibility = View.GONE
            if (RtlUtils.isNotEmpty(data.labelModels)) {
                txtLabel?.tag = data.labelModels[0]
                txtLabel?.text = (data.labelModels[0] as LiveDetailInfoOuterClass.LiveLabel).labelName
                txtLabel?.visibility = View.VISIBLE
                // In debug builds the label background cycles through three drawables by position.
                if (DebugUtils.isDebugMode()) {
                    txtLabel?.setBackgroundResource(getLabelBgResId(pos))
                }
            }
            layoutCountry?.tag = data
            // When regions are hidden the country row is gone and txtLocation keeps its earlier
            // text. Otherwise the row is hidden only for rooms with a non-empty multi-user list,
            // but the country name is still resolved.
            if (RegionUtil.isRegionHidden()) {
                layoutCountry?.visibility = View.GONE
            } else {
                layoutCountry?.visibility = View.VISIBLE
                data.getLiveListMultiUserInfo()?.let {
                    if (it.size > 0) {
                        layoutCountry?.visibility = View.GONE
                    }
                }
                txtLocation?.text = CommonUtils.getCountryName(manager.context, "", data.countryCode)
                // The resolved name is kept on the model because the country click reads it from
                // the model in the layoutCountry tag.
                data.countryName = txtLocation?.text?.toString()
            }

            // The guardian avatar appears only when guardStarAvatar is set and the room has no
            // multi-user info; a null list counts as zero.
            if (!TextUtils.isEmpty(data.guardStarAvatar)) {
                if (data.getLiveListMultiUserInfo()?.size?:0 <= 0) {
                    guardianAvatar?.setImageURI(ImageUrlHelper.appendSuffix(data.guardStarAvatar, "_50_50"))
                    flGuardian?.visibility = View.VISIBLE
                } else {
                    flGuardian?.visibility = View.GONE
                }
            } else {
                flGuardian?.visibility = View.GONE
            }
            if (this@LiveListDiscoverRecommendHolder.viewType == 57) {
                AnchorExposeUtils.saveEventForLiveList(StatisticsModelConvertImpl(data), 7)
            } else {
                AnchorExposeUtils.saveEventForLiveList(StatisticsModelConvertImpl(data), 8)
            }
        }

        /**
         * Returns "" for distances over 300, for any exception, and when the formatter fails. For
         * example, distance 0.4 gives the less-than-1km text built with the formatted value 1.0,
         * and 12.5 gives the formatted 12.5.
         */
        fun getDistance(location: String): String {
            try {
                val distance = GeoUtils.distance(location, GeoUtils.getCurrentLocation())
                try {
                    return if (distance <= 1) {
                        StringFormatter.format(manager.getString(R.string.uplive_less_1km_890), PPI18nUtils.getI18nApi().getKilometerData(1.0))
                    } else if (distance > 300) {
                        ""
                    } else {
                        PPI18nUtils.getI18nApi().getKilometerData(distance)
                    }
                } catch (e: java.lang.Exception) {
                    Logger3.info(e.message)
                }
            } catch (e: java.lang.Exception) {
            }
            return ""
        }

        /**
         * Picks a drawable by name from the position: position 4 gives 4 % 3 + 1 = 2, that is
         * btn_label_round_corner_2. The first drawable is the fallback when the lookup throws.
         */
        private fun getLabelBgResId(number: Int): Int {
            return try {
                val result = (number % 3) + 1
                val resIdStr = "btn_label_round_corner_$result"
                val resId = manager.context.resources.getIdentifier(resIdStr, "drawable", manager.context.packageName)
                resId
            } catch (e: Exception) {
                Logger3.error(e)
                R.drawable.btn_label_round_corner_1
            }
        }

        /**
         * Same steps as the outer jumpRoom: audio mode is cleared, the switch list is rebuilt from
         * models without ad items, and the room is posted to the manager.
         */
        private fun jumpRoom(liveInfo: LiveListModel?) {
            liveInfo?.audioMode = false

            val bundle = Bundle()
            bundle.putParcelable("roominfo", liveInfo)
            try {
                if (CurrentUserManager.liveListDatas == null) {
                    CurrentUserManager.liveListDatas = ArrayList()
                }
                CurrentUserManager.liveListDatas.clear()
                CurrentUserManager.liveListDatas.addAll(models)
                for (model in models) {
                    if (model.viewType == 34) {
                        CurrentUserManager.liveListDatas.remove(model)
                    }
                }
            } catch (e: java.lang.Exception) {
                Logger3.error(e)
            }

            manager.sendMessage(manager.obtainMessage(10107, liveInfo))
        }


        /**
         * A label tap opens the talent listing for that label, a country tap opens the country
         * listing, and any other view registered here, which is only the cover image, goes through
         * the room-entry checks.
         */
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.txtLabel -> {
                    // Each branch checks the tag's type first, so a tag that is missing or of
                    // another type makes the tap do nothing.
                    if (view?.tag != null && view?.tag is LiveDetailInfoOuterClass.LiveLabel) {
                        EventTracker.trackEvent(manager.context, "host_tag_clicked_1")
                        val label: LiveDetailInfoOuterClass.LiveLabel = view?.tag as LiveDetailInfoOuterClass.LiveLabel
                        val languageLabelModel = LanguageLabelModel().apply {
                            key = label.labelValue
                            value = label.labelName
                            labelType = LanguageLabelModel.LabelType.TALENT;
                        }
                        ActivityLauncher.openWithExtra(manager.context, DiscoverByLanguageActivity::class.java, "language", languageLabelModel)
                    }
                }
                R.id.layoutCountry -> {
                    if (view?.tag != null && view?.tag is LiveListModel) {
                        val model: LiveListModel = view?.tag as LiveListModel
                        val languageLabelModel = LanguageLabelModel().apply {
                            key = model.countryCode
                            value = model.countryName
                            labelType = LanguageLabelModel.LabelType.COUNTRY;
                        }
                        ActivityLauncher.openWithExtra(manager.context, HotCountryActivity::class.java, "language", languageLabelModel)
                    }
                }
                else ->{
                    clickLiveImage(view)
                }
            }

        }

        override fun initContentView(parent: ViewGroup): View? {
            val contentView = LayoutInflater.from(manager.context).inflate(R.layout.item_discover_live_list_layout, parent, false)
            initViews(contentView)
            return contentView
        }
    }

    /**
     * Room cell used when isOccStyle is true. It shows the cover, the title (or the name when
     * there is no title) and one label area that holds either an icon or the LIVE HOUSE text.
     */
    inner class LiveListDiscoverRecommendItemOccidentHolder : BaseLiveDiscoverItemHolder<LiveListModel>(this@LiveListDiscoverRecommendHolder.manager) , View.OnClickListener{
        private var ivLiveImage: PPImageView? = null
        private var txtLiveUserName: TextView? = null
        private var layoutLabelParent: View? = null
        private var ivImage1: ImageView? = null
        private var txtLabel: TextView? = null

        override fun initViews(view: View) {
            ivLiveImage = view.findViewById(R.id.ivLiveImage)
            txtLiveUserName = view.findViewById(R.id.txtLiveUserName)
            layoutLabelParent = view.findViewById(R.id.layoutLabelParent)
            ivImage1 = view.findViewById(R.id.ivImage1)
            txtLabel = view.findViewById(R.id.txtLabel)
            ivLiveImage?.setOnClickListener(this)
        }

        override fun setData(data: LiveListModel, pos: Int) {
            super.setData(data, pos)
            loadPic(ivLiveImage, data)
            txtLiveUserName?.text = if (TextUtils.isEmpty(data.roomTitle)) data.username else data.roomTitle
            // The labels string is searched for the literal ",9,". When it is absent the label
            // area shows the first liveLabelList icon or is hidden; when it is present the text
            // label is shown in place of the icon.
            if (TextUtils.isEmpty(data.labels) || !data.labels.contains(",9,")) {
                txtLabel?.visibility = View.GONE
                // The image tag doubles as a marker of which label mode the cell last showed;
                // resetting it here makes the LIVE HOUSE branch set its text again after the cell
                // is reused.
                ivImage1?.tag = ""
                if (RtlUtils.isNotEmpty(data.liveLabelList)) {
                    ivImage1?.setImageResource(data.liveLabelList?.get(0)?:0)
                    ivImage1?.visibility = View.VISIBLE
                    layoutLabelParent?.visibility = View.VISIBLE
                }else {
                    layoutLabelParent?.visibility = View.GONE
                }
            } else {
                ivImage1?.visibility = View.GONE
                txtLabel?.visibility = View.VISIBLE
                // The text is written only when the cell was not already in LIVE HOUSE mode.
                if (ivImage1?.tag == null || ivImage1?.tag != "livehouse") {
                    ivImage1?.tag = "livehouse"
                    txtLabel?.text = "LIVE HOUSE"
                }
                layoutLabelParent?.visibility = View.VISIBLE
            }
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.ivLiveImage -> {
                    clickLiveImage(view)
                }
            }
        }

        /**
         * Inflated without attaching to the parent, and its views are bound before the adapter
         * stores this holder in the view's tag.
         */
        override fun initContentView(parent: ViewGroup): View? {
            val contentView = LayoutInflater.from(manager.context).inflate(R.layout.item_discover_live_list_occident_layout, parent, false)
            initViews(contentView)
            return contentView
        }
    }

    /**
     * Shared by both room cells. The model is stored as the image tag, which later serves both the
     * reload check and the model that clickLiveImage reads.
     */
    private fun loadPic(ivLiveImage: PPImageView?, data: LiveListModel) {
        try {
            // 已加载过同一头像则不再重复加载
            val old = ivLiveImage?.tag as? LiveListModel
            ivLiveImage?.tag = data
            if (old != null && old.avatar == data.avatar && old.liveCoverUrl == data.liveCoverUrl &&
                    old.avatarCoverUrl == data.avatarCoverUrl && old.isAvatarLiveRoom == data.isAvatarLiveRoom) {
                return
            }
            // For avatar rooms a non-empty avatarCoverUrl wins; otherwise the live cover autoplays
            // if present, and the avatar is the last fallback.
            if (data.isAvatarLiveRoom == true) {
                if (!data.avatarCoverUrl.isNullOrEmpty()) {
                    ivLiveImage?.setImageURI(ImageUrlHelper.appendSuffix(data.avatarCoverUrl, "_300_300"))
                    return
                }
            }
            if (TextUtils.isEmpty(data.liveCoverUrl)) {
                ivLiveImage?.setImageURI(ImageUrlHelper.appendSuffix(data.avatar, "_300_300"))
            } else {
                ivLiveImage?.setAutoPlayUrl(data.liveCoverUrl)
            }
        } catch (e: Exception) {
            Logger3.info("LiveListDiscoverRecommendHolder loadPic Exception---> $e")
        }

    }

    /**
     * Entry point for a tap on a room cover. It stops when there is no network, no tagged model,
     * or the model refuses canJumpRoom, then applies the VIP, country and paid-room checks in that
     * order, and only the first one that applies takes effect.
     */
    private fun clickLiveImage(v: View?) {
        try {
            if (!CommonUtils.isNetworkAvailable(manager.context)) {
                manager.showToastShort(R.string.net_error)
                return
            }
            if (v?.getTag() == null) {
                return
            }
            // The tag was set by loadPic; if it is not a LiveListModel the cast throws and the
            // exception is logged.
            val data = v.getTag() as LiveListModel
            if (!data.canJumpRoom()) {
                return
            }

            val needLevel = data.vipLimit
            val currentLevel = UserSession.getVipLevel()
            val countryLimit = data.countryLimit
            // Only a LiveListDialogManager can show these dialogs; with any other manager every
            // check is skipped and the room opens directly. A current level of -1 also skips the
            // VIP check; needLevel "3" with level 1 shows the VIP dialog.
            if (!TextUtils.isEmpty(needLevel) && (manager is LiveListDialogManager) && currentLevel != -1 && currentLevel < needLevel!!.toInt()) {
                (manager as LiveListDialogManager).showVipLimitDialog(needLevel)
            } else if (!TextUtils.isEmpty(countryLimit) && (manager is LiveListDialogManager) &&  !countryLimit!!.contains(UserSession.getCountry())) {
                (manager as LiveListDialogManager).showCountryLimitDialog()
            } else if (data.isRechargeLive() && (manager is LiveListDialogManager)) {
                (manager as LiveListDialogManager).showRechargeDialog(data) { dialog, which ->
                    data.hasAgreePay = true    //收费直播间：用户已同意付费
                    EventTracker.trackEvent(manager.context, "private_live_pay_ok")
                    dialog.dismiss()
                    jumpRoom(data)
                }
            } else {
                jumpRoom(data)
            }

        } catch (ex: Exception) {
            Logger3.info("LiveListDiscoverRecommendHolder clickLiveImage Exception---> $ex")
        }
    }

    /**
     * Prepares the room list used to move between rooms and hands the chosen model to the manager
     * through a message; the list is replaced on every call, not merged.
     */
    private fun jumpRoom(model: LiveListModel?) {
        model?.audioMode = false

        val bundle = Bundle()
        bundle.putParcelable("roominfo", model)
        try {
            // roomList is created if it is null, then cleared and refilled, so it always mirrors
            // the current models without their ad items.
            if (CurrentUserManager.liveListDatas == null) {
                CurrentUserManager.liveListDatas = ArrayList()
            }
            CurrentUserManager.liveListDatas.clear()
            CurrentUserManager.liveListDatas.addAll(models)
            // 广告项不进入直播间切换列表
            for (item in models) {
                if (item.viewType == 34) {
                    CurrentUserManager.liveListDatas.remove(item)
                }
            }
        } catch (e: Exception) {
            Logger3.error(e)
        }

        // The manager handles opening the room; the model travels as the message object.
        manager.sendMessage(manager.obtainMessage(10107, model))
    }

    /**
     * Read by the ad cells each time they bind or are clicked, so a setLiveType call changes the
     * category used for later reports.
     */
    fun getLiveType():String {
        return liveType
    }

    fun setLiveType(liveType: String) {
        this.liveType = liveType
    }


    /**
     * Must be set before cells bind; room cells compare it with 57 to choose between exposure
     * categories 7 and 8.
     */
    fun setViewType(viewType: Int) {
        this.viewType = viewType
    }
}
