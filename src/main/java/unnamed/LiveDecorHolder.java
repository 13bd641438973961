/*
 * Drives the anchor's decoration picker in a live room and applies the chosen decoration as a
 * sticker on the host. Two inputs can arrive in either order: the host's decoration id list and
 * the full gift map. updateDatas rebuilds gifts only once both are present, then checks the cache
 * and downloads missing zip packages on a background thread. show() lazily inflates a five-column
 * grid whose cell 0 removes the decoration, so gift i sits at adapter position i + 1. Download
 * events refresh cache state, and the static apply methods resolve a zip to a cached file before
 * adding, replacing or removing the sticker.
 */
package unnamed;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.aig.image.core.view.PPImageView;
import com.ixdevex.uplive.base.widget.recycler.RecyclerAdapter;
import com.ixdevex.uplive.base.widget.recycler.RecyclerHolder;
import com.ixdevex.uplive.common.StorageUtils;
import com.ixdevex.uplive.live.GiftResourceUtils;
import com.ixdevex.uplive.live.R;
import com.ixdevex.uplive.live.dc.holder.MainHolder;
import com.ixdevex.uplive.live.model.DecorGiftModel;
import com.ixdevex.uplive.live.model.GiftListResponse;
import com.ixdevex.uplive.live.model.GiftModel;
import com.ixdevex.uplive.live.model.HostGiftListResponse;
import com.ixdevex.uplive.live.model.RoomModel;
import com.ixdevex.uplive.live.model.event.StickerDealDecorDownloadCompleteEvent;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.utils.RtlUtils;
import com.ixdevex.uplive.utils.download.CacheManager;
import com.ixdevex.uplive.widget.WrapContentGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveDecorHolder extends BaseHolder2 implements View.OnClickListener {

    /**
     * Backing list of the adapter. updateDatas clears and refills it in place, so the adapter
     * built in show() keeps seeing the current data through the same reference.
     */
    public final List<DecorGiftModel> gifts = new ArrayList<>();
    /**
     * Searched by onGiftDownloadEvent instead of gifts when the event reports isCharging().
     */
    public final List<DecorGiftModel> alternateGifts = new ArrayList<>();
    public View roomHintView;
    public ViewStub decorStub;
    public ViewGroup decorPanel;
    public RecyclerView decorList;
    public TextView hintText;
    /**
     * Set once by show() after the stub is inflated. Before that, decorPanel, decorList, hintText
     * and adapter are null, so the other methods check this flag before touching them.
     */
    public boolean panelInited = false;
    /**
     * Adapter position of the chosen cell, not a gifts index. Position 0 is the "no decoration"
     * cell, so the default of 0 highlights it, and gift index i corresponds to position i + 1.
     */
    public int selectedIndex = 0;
    /**
     * Null when the "no decoration" cell is chosen. Otherwise it is the gift most recently picked
     * or applied after its download finished.
     */
    public DecorGiftModel selectedModel;
    public DecorAdapter adapter;
    public DataCenter host;
    public HostGiftListResponse hostGiftList;
    public LongSparseArray<GiftModel> giftMap;
    public String logTag = "LiveDecorHolder";

    /**
     * host may be null; initViews then skips looking up the stub, which leaves show() as a no-op.
     */
    public LiveDecorHolder(LiveManager manager, DataCenter host) {
        super(manager);
        this.host = host;
    }

    @Override
    public void initViews(View view) {
        // The stub is only looked up for an anchor with decorations enabled. If roomInfo is still
        // null at this point, the voice-room check is skipped and the stub is kept.
        if (host != null && host.isAnchor && LiveUtils.isDecorEnabled()) {
            // 如果是语音直播，不显示装饰按钮
            if (roomInfo != null && roomInfo.isVoiceLive()) {
                return;
            }
            decorStub = view.findViewById(R.id.decorViewStub);
        }

    }

    @Override
    public void setRoomInfo(RoomModel roomInfo) {
        super.setRoomInfo(roomInfo);
        // 如果是语音直播，隐藏该视图
        if (roomHintView != null) {
            roomHintView.setVisibility(roomInfo.isVoiceLive() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean shouldTakePress() {
        // Consumes the back press only while the panel is visible, by hiding it. Returning false
        // lets the caller handle the press normally.
        if (decorPanel != null && decorPanel.getVisibility() == View.VISIBLE) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    public void onHostGiftListResponse(HostGiftListResponse giftListResponse) {
        Logger3.debug(logTag, "onHostGiftListResponse giftListResponse = " + giftListResponse);
        // Only a successful response with a non-null payload replaces hostGiftList. A failed or
        // empty response keeps the previous list and does not rebuild gifts.
        if (giftListResponse != null) {
            if (giftListResponse.getCode() == ResultResponse.Code.SC_SUCCESS) {
                if (giftListResponse.getResponse() != null) {
                    this.hostGiftList = giftListResponse;
                    updateDatas();
                }
            }
        }
    }

    public void onGiftAllListResponse(GiftListResponse giftListResponse) {
        if (giftListResponse != null) {
            if (giftListResponse.getAllGiftModelsMap() != null) {
                // Gift models keyed by id. updateDatas looks up each decoration id from the host
                // list in this map.
                this.giftMap = giftListResponse.getAllGiftModelsMap();
                Logger3.debug(logTag, "onGiftAllListResponse size = " + giftMap.size());
                updateDatas();
            }
        }
    }

    public void onStickerDealDecorDownloadEvent(StickerDealDecorDownloadCompleteEvent event) {
        if (event != null) {
            // Runs whether or not the panel was ever shown, since applying a sticker needs only
            // host.
            LiveDecorHolder.applyStickerByZip(host, event.getGroup(), event.getDecorZip());
        }
    }

    public void onGiftDownloadEvent(DecorDownloadEvent event) {
        // Before show() the adapter does not exist, so there are no cells to refresh.
        // checkAndDownloadZips keeps the models' cache flags current instead.
        if (!panelInited) {
            return;
        }

        if (adapter != null) {
            // 遍历gifts，更新decorZip的本地缓存状态
            List<DecorGiftModel> dataList = event.isCharging() ? alternateGifts : gifts;
            for (int i = 0; i < dataList.size(); i++) {
                DecorGiftModel m = dataList.get(i);
                if (event.getGiftId() != m.getGiftId()) {
                    continue;
                }
                // Re-reads the cache state so the cell's download badge and the apply step below
                // see the finished file.
                m.checkDecorZipInCache(); //本地缓存是否存在
                if (m.isZipInCache()) {
                    // Converts the adapter position back to a list index. If the user tapped
                    // position 3 and gift index 2 just finished downloading, the gift is applied
                    // now, because the earlier apply attempt only started the download.
                    if (selectedIndex - 1 == i) {
                        selectedModel = m;
                        LiveDecorHolder.applyStickerModel(host, selectedModel, "st_anchor_sticker_mark");
                    }
                }
                // Only the first model with the event's gift id is updated.
                break;
            }
            // Refreshes every cell even when no id matched, so badges and progress views are
            // rebound.
            adapter.notifyDataSetChanged();
        }

    }

    public final void downloadZipsInBackground() {
        // An empty list queues no background task.
        if(gifts.size() == 0){
            return;
        }

        AppExecutors.getInstance().executeOnBackgroundThread(this::checkAndDownloadZips);
    }

    private void checkAndDownloadZips() {
        // 遍历gifts，更新本地缓存状态
        List<DecorGiftModel> giftsCopy = new ArrayList<>(gifts);
        for (DecorGiftModel m : giftsCopy) {
            m.checkDecorZipInCache(); //本地缓存是否存在
            if (m.isZipInCache()) {
                continue;
            }
            // 后台下载缺失的装饰包
            GiftResourceUtils.INSTANCE.dealDecorZipDownload(m);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }

    }

    /**
     * Returns null until the panel has been inflated. After that, null also means the "no
     * decoration" cell is selected.
     */
    public DecorGiftModel getCurrentModel() {
        if (!panelInited) {
            return null;
        }
        return selectedModel;
    }

    public void show() {
        // decorStub stays null when initViews skipped it, such as for non-anchors or voice rooms,
        // so the panel can never open.
        if (decorStub == null) {
            return;
        }
        EventTracker.onEvent("chatroom_anchor_dressup_click");
        if (!panelInited) {
            // A ViewStub can be inflated only once. The panelInited guard ensures this runs a
            // single time, and later calls reuse decorPanel.
            decorPanel = (ViewGroup) decorStub.inflate();
            decorList = decorPanel.findViewById(R.id.decorList);
            hintText = decorPanel.findViewById(R.id.tvDecorHint);
            adapter = new DecorAdapter(getManager(), gifts);
            decorList.setAdapter(adapter);
            // The adapter is set before the layout manager; the grid is five cells wide, with the
            // "no decoration" cell first.
            decorList.setLayoutManager(new WrapContentGridLayoutManager(getManager().getContext(), 5));
            panelInited = true;
        }
        decorPanel.setVisibility(View.VISIBLE);
        // The listener is replaced on every show. A tap on the panel itself, outside any cell,
        // hides it.
        decorPanel.setOnClickListener(new ItemClickListener() {
            @Override
            public void onClicked(View v) {
                super.onClicked(v);
                LiveDecorHolder.this.dismiss();
            }
        });
        // Rebinds the cells so that cache state and selection changed while the panel was hidden
        // become visible.
        adapter.notifyDataSetChanged();
    }

    /**
     * Only hides the panel. The views, adapter and selection survive, so the next show() reopens
     * with the same state.
     */
    public void dismiss() {
        if (!panelInited) {
            return;
        }
        if (decorPanel != null) {
            decorPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds gifts in the order of the host's id list. It keeps only ids found in giftMap whose
     * model is a DecorGiftModel with type 23, and marks each kept model online. For example, with
     * ids [5, 9, 12] where 9 is absent from the map, gifts holds the models for 5 and 12, which
     * appear at adapter positions 1 and 2.
     */
    public final void updateDatas() {
        if (hostGiftList == null || giftMap == null) {
            return;
        }
        // With an empty id list, the method returns before clearing, so the previous gifts stay in
        // place.
        if (hostGiftList.getResponse() == null || RtlUtils.isEmpty(hostGiftList.getResponse().getDecorationGiftIdsList())) {
            return;
        }

        // Cleared in place rather than replaced, because the adapter holds this exact list.
        gifts.clear();

        // 填充gifts对象
        for(int id : hostGiftList.getResponse().getDecorationGiftIdsList()) {
            GiftModel m = giftMap.get(id);
            if (m != null && m instanceof DecorGiftModel && m.getType() == 23) {
                m.setOnLined(true);
                gifts.add((DecorGiftModel)m);
            }

            Logger3.debug(logTag, "updateDatas did not find gift id =  " + id + " ,giftModel = " + m);
        }

        Logger3.debug(logTag, "updateDatas size = " + gifts.size());

        downloadZipsInBackground();

        // Before the panel exists, the adapter is null. show() refreshes the cells when it first
        // opens.
        if (!panelInited) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds a placeholder cell at position 0 in front of the gift list. Both view types inflate the
     * same layout; the GiftItemHolder flag decides whether the cell shows gift content or the
     * fixed "none" icon.
     */
    public class DecorAdapter extends RecyclerAdapter<DecorGiftModel> {

        public static final int TYPE_PLACEHOLDER = 0;
        public static final int TYPE_GIFT = 1;

        public DecorAdapter(LiveManager manager, List<DecorGiftModel> list) {
            super(list);
            this.manager = manager;
        }

        @Override
        public RecyclerHolder getViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch(viewType){
                case TYPE_PLACEHOLDER:
                    return new GiftItemHolder(manager,
                            inflater.inflate(R.layout.decor_host_item, parent, false), false);
                case TYPE_GIFT:
                    return new GiftItemHolder(manager,
                            inflater.inflate(R.layout.decor_host_item, parent, false), true);
                default:
                    return super.getViewHolder(parent, viewType);
            }
        }

        @Override
        public int getItemViewType(int position) {
            if(position == 0){ //第一行 用于取消装饰
                return TYPE_PLACEHOLDER;
            }else{
                return TYPE_GIFT;
            }
        }

        @Override
        public int getItemCount() {
            // One extra cell for the placeholder, so three gifts give four cells.
            return super.getItemCount() + 1;
        }

        @Override
        public int getPosition(int position) {
            // Shifts the base position down by one to account for the placeholder and clamps it at
            // 0. A base value of 3 maps to 2, while both 0 and 1 map to 0.
            return (super.getPosition(position) - 1 < 0) ? 0 : super.getPosition(position) - 1;
        }
    }

    /**
     * One grid cell. The placeholder variant (showsContent false) has a fixed icon, no download
     * badge, no price label and a null tag, which onClick treats as "remove decoration".
     */
    public class GiftItemHolder extends RecyclerHolder<DecorGiftModel> implements View.OnClickListener {

        public View downloadView;
        public TextView ucoinText;
        public PPImageView icon;
        public Animator animator;
        public boolean animating, showsContent;
        /**
         * Marks a download this cell started. setDatas reads its visibility to keep the download
         * badge hidden and the icon dimmed while the download runs.
         */
        public final View progressView;

        public GiftItemHolder(LiveManager manager, View itemView, boolean showsContent) {
            super(itemView);
            this.manager = manager;
            this.showsContent = showsContent;
            icon = itemView.findViewById(R.id.icon);
            downloadView = itemView.findViewById(R.id.decorDownload);
            ucoinText = itemView.findViewById(R.id.decorUcoin);
            progressView = itemView.findViewById(R.id.progress);

            // The placeholder's look never changes, so it is set up once here rather than on each
            // bind.
            if(!showsContent){
                downloadView.setVisibility(View.GONE);
                icon.setImageResource(R.mipmap.decor_none);
                ucoinText.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(this);
        }

        /**
         * Pops the cell by scaling 0.9 to 1.2 at 70% of the run and back to 1.0, over 300 ms. The
         * animating flag stays true after the run ends until stopAnimation, so rebinding a cell
         * that is still selected does not replay the pop.
         */
        public void startAnimation() {
            if (animating) {
                return;
            }
            Logger3.info("gift_list start animation position " + selectedIndex);
            itemView.setVisibility(View.VISIBLE);
            // The animator is built lazily and reused for every later selection of this holder.
            if (animator == null) {
                PropertyValuesHolder scaleYValuesHolder =
                        PropertyValuesHolder.ofKeyframe(View.SCALE_Y.getName(), Keyframe.ofFloat(0, 0.9f),
                                Keyframe.ofFloat(0.7f, 1.2f), Keyframe.ofFloat(1f, 1f));
                PropertyValuesHolder scaleXValuesHolder =
                        PropertyValuesHolder.ofKeyframe(View.SCALE_X.getName(), Keyframe.ofFloat(0, 0.9f),
                                Keyframe.ofFloat(0.7f, 1.2f), Keyframe.ofFloat(1f, 1f));
                animator = ObjectAnimator.ofPropertyValuesHolder(itemView, scaleXValuesHolder, scaleYValuesHolder);
                animator.setDuration(300);
            }
            animator.start();
            animating = true;
        }

        /**
         * Called for every unselected bind, so a recycled view that was popping is cancelled and
         * reset.
         */
        public void stopAnimation() {
            if (animator != null) {
                animator.cancel();
                Logger3.info("gift_list holder animationPlayer stop position " + selectedIndex);
            }
            itemView.setScaleY(1);
            animating = false;
        }

        /**
         * Binds one gift cell. A cached zip hides the badge and progress view and shows the icon
         * at full opacity. An uncached zip shows the badge, unless this cell's progress view is
         * visible, in which case the badge stays hidden and the icon is dimmed to 0.6. The tag
         * carries the model for onClick, and the highlight follows selectedIndex.
         */
        @Override
        public void setDatas(@NonNull DecorGiftModel datas) {
            super.setDatas(datas);
            int position = getAdapterPosition();
            if(showsContent){
                if (!TextUtils.isEmpty(datas.getBigPicUrl())) {
                    icon.setImageURI(Uri.parse(datas.getBigPicUrl()));
                }
                // 如果本地不存在装饰包，显示下载图标
                if(datas.isZipInCache()){
                    progressView.setVisibility(View.GONE);
                    downloadView.setVisibility(View.GONE);
                    icon.setAlpha(1f);
                }else{
                    boolean progressCheaked = progressView.getVisibility() == View.VISIBLE;
                    downloadView.setVisibility(progressCheaked ? View.GONE : View.VISIBLE);
                    icon.setAlpha(progressCheaked ? 0.6f : 1f);
                }
                // onClick reads the model back from the tag, because the click listener is the
                // item view itself.
                itemView.setTag(datas);
                // 显示ucoin数量
                if(position > 0 &&
                        (datas.getHostBill() > 0 && datas.getHostBill() > host.getCurTotalCoinsNum())){
                    String ucoinHint = StringFormatter.format(manager.getString(R.string.decor_need_ucoins), RtlUtils.formatNumber(datas.getHostBill(),0));
                    ucoinText.setText(ucoinHint);
                    ucoinText.setVisibility(View.VISIBLE);
                }else{
                    ucoinText.setVisibility(View.GONE);
                }
            }else{
                itemView.setTag(null);
                ucoinText.setVisibility(View.GONE);
            }
            // Compared against the adapter position, so the placeholder at 0 is highlighted when
            // selectedIndex is 0.
            if (selectedIndex == position) {
                startAnimation();
                itemView.setBackgroundResource(R.drawable.live_gift_checked_bg_video);
            } else {
                stopAnimation();
                itemView.setBackgroundResource(R.drawable.live_gift_item_bg);
            }
        }

        /**
         * The checks run in order. An unaffordable cell shows a toast and leaves the selection
         * unchanged. The placeholder clears the selection and removes the anchor sticker. A gift
         * cell starts its download if needed, becomes the selection, shows its intro as a hint and
         * is applied; if its zip is still missing, the sticker appears later through
         * onGiftDownloadEvent.
         */
        @Override
        public void onClick(View view) {
            EventTracker.onEvent("chatroom_anchor_dressup_choose");
            int position = getAdapterPosition();

            // 金币数量不足
            if (ucoinText.getVisibility() == View.VISIBLE) {
                if(view.getTag() != null){
                    DecorGiftModel gift = (DecorGiftModel)view.getTag();
                    String message = StringFormatter.format(manager.getString(R.string.decor_need_more_ucoins), gift.getHostBill());
                    manager.showToastSys(message);
                }
                return;
            }

            // Stored as the adapter position, which is what setDatas and onGiftDownloadEvent
            // compare against.
            selectedIndex = position;
            // Only the placeholder cell has a null tag.
            if (view.getTag() == null) {
                hintText.setVisibility(View.GONE);
                selectedModel = null;
                LiveDecorHolder.applyStickerModel(host, selectedModel, "st_anchor_sticker_mark");
            } else {
                DecorGiftModel gift = (DecorGiftModel)view.getTag();
                // 如果本地不存在，点击后开始下载装饰包
                if(downloadView.getVisibility() == View.VISIBLE){
                    Logger3.info("Decor需要下载" + gift);
                    GiftResourceUtils.INSTANCE.dealDecorZipDownload(gift, true, true);
                    progressView.setVisibility(View.VISIBLE);
                    downloadView.setVisibility(View.GONE);
                }
                // 显示hint
                selectedModel = gift;
                String hint = selectedModel.getIntro();
                if (!TextUtils.isEmpty(hint)) {
                    hintText.setText(hint);
                    hintText.setVisibility(View.VISIBLE);
                } else {
                    hintText.setVisibility(View.GONE);
                }
                // If the zip is still missing, this call starts a download and returns without
                // adding a sticker.
                LiveDecorHolder.applyStickerModel(host, selectedModel, "st_anchor_sticker_mark");
            }
            // Rebinds every cell so the highlight and pop animation move to the new selection.
            adapter.notifyDataSetChanged();
        }
    }

    /** 设置贴纸
     */
    public static void applyStickerModel(DataCenter host, DecorGiftModel gift, String group) {
        // A null gift removes the group's current sticker, if there is one. For the anchor group,
        // a gift is refused with a wait toast while stickers are locked or a treasure-burst-lamp
        // sticker is present. For the user-reward group, any anchor sticker is removed first. The
        // zip is then resolved to a cached file: a found file adds the sticker or replaces one
        // with a different path, and a missing file starts a download and leaves the current
        // sticker alone.
        Logger3.info("setSticker group=" + group + ",tag=" + gift);
        if (gift == null) {
            StickerInfo currentSticker = host.getSticker(group);
            Logger3.info("setSticker currentSticker=" + currentSticker);
            if (currentSticker != null) {
                host.removeSticker(currentSticker.getId());
            } else {
                return;
            }
        } else {
            if ("st_anchor_sticker_mark".equals(group)) {
                if (host.isStickerLocked() || host.getSticker("st_treasure_burst_lamp_sticker_mark") != null) {
                    // runOnMainThread shows the toast on the UI thread, whatever thread called
                    // this method.
                    AppExecutors.getInstance().runOnMainThread(() -> {
                        showWaitToast(host);
                    });
                    return;
                }
            } else if ("st_user_reward_sticker_mark".equals(group)) {
                if (host.getSticker("st_anchor_sticker_mark") != null) {
                    applyStickerModel(host, null, "st_anchor_sticker_mark"); //设置用户挂件时移除主播挂件
                }
            }
            // 检测缓存文件是否存在
            File cache = CacheManager.INSTANCE.getDownloadedFileFromUrl(gift.getDecorZip(), StorageUtils.Configs.PENGPENG_DECOR_DIR_INTERNAL);
            // Falls back to the default download location when the decor directory has no usable
            // file.
            if(cache == null || !cache.exists()){
                cache = CacheManager.INSTANCE.getDownloadedFileFromUrl(gift.getDecorZip());
            }
            if(cache != null && cache.exists()){
                Logger3.info("setSticker gift = " + gift);
                StickerInfo currentSticker = host.getSticker(group);
                String cacheAbsolutePath = cache.getAbsolutePath();
                if (currentSticker != null) {
                    // If the path is the same, the existing sticker is left in place instead of
                    // being removed and added again.
                    if(!cacheAbsolutePath.equals(currentSticker.getPath())){
                        host.removeSticker(currentSticker.getId());
                        host.addSticker(currentSticker.getGroup(), cacheAbsolutePath);
                    }
                    Logger3.info("setSticker currentSticker=" + currentSticker + ",cacheAbsolutePath=" + cacheAbsolutePath);
                } else {
                    Logger3.info("setSticker group=" + group + ",cacheAbsolutePath=" + cacheAbsolutePath);
                    host.addSticker(group, cacheAbsolutePath);
                }
            }else{ // 缓存文件不存在
                // When no cached file exists, the decor zip is downloaded through
                // dealDecorZipDownload(gift, true, true).
                Logger3.info("setSticker cache == null || !cache.exists()=" + (cache == null || !cache.exists()));
                // 下载缺失的装饰包
                GiftResourceUtils.INSTANCE.dealDecorZipDownload(gift, true, true);
                // Nothing is applied now. onGiftDownloadEvent applies the sticker later, if the
                // finished gift is still selected.
                return;
            }
        }
    }

    /** 按装饰包地址设置贴纸
     */
    public static void applyStickerByZip(DataCenter host, String group, String decorZip) {
        // An empty zip removes the group's sticker. If stickers are not locked, it then re-applies
        // the anchor's own decoration from MainHolder, or removes the anchor sticker when there is
        // none. A non-empty zip first removes the anchor sticker, then adds or replaces the
        // group's sticker from the decor directory only, with no fallback location.
        Logger3.info("setSticker group=" + group + ",decorZip=" + decorZip);
        if (TextUtils.isEmpty(decorZip)) {
            StickerInfo currentSticker = host.getSticker(group);
            Logger3.info("setSticker currentSticker=" + currentSticker);
            if (currentSticker != null) {
                host.removeSticker(currentSticker.getId());
            }
            // A locked host keeps no anchor decoration after the group's sticker is cleared.
            if (!host.isStickerLocked()) { // 恢复主播自己的穿戴
                Logger3.info("setSticker 恢复原来主播自己的穿戴");
                MainHolder mainHolder = host.getMainHolder();
                applyStickerModel(host, mainHolder != null ? mainHolder.getDecorModel() : null, "st_anchor_sticker_mark");
            }
        } else {
            // 如果主播贴纸已存在，需要先清空主播贴纸
            if (host.getSticker("st_anchor_sticker_mark") != null) {
                // Passing null removes the current anchor sticker, so the two stickers never show
                // together.
                applyStickerModel(host, null, "st_anchor_sticker_mark"); //设置用户挂件时移除主播挂件
            }
            // 检测缓存文件是否存在
            File cache = CacheManager.INSTANCE.getDownloadedFileFromUrl(decorZip, StorageUtils.Configs.PENGPENG_DECOR_DIR_INTERNAL);
            // Unlike applyStickerModel, only the decor directory is checked.
            if(cache != null && cache.exists()){
                StickerInfo currentSticker = host.getSticker(group);
                String cacheAbsolutePath = cache.getAbsolutePath();
                if (currentSticker != null) {
                    if(!cacheAbsolutePath.equals(currentSticker.getPath())){
                        host.removeSticker(currentSticker.getId());
                        host.addSticker(currentSticker.getGroup(), cacheAbsolutePath);
                    }
                    Logger3.info("setSticker currentSticker=" + currentSticker + ",cacheAbsolutePath=" + cacheAbsolutePath);
                } else {
                    Logger3.info("setSticker group=" + group + ",cacheAbsolutePath=" + cacheAbsolutePath);
                    host.addSticker(group, cacheAbsolutePath);
                }
            }else{ // 缓存文件不存在
                Logger3.info("setSticker cache == null || !cache.exists()=" + (cache == null || !cache.exists()));
                // 下载缺失的装饰包
                GiftResourceUtils.INSTANCE.dealDecorZipDownload(group, decorZip, true);
                // onStickerDealDecorDownloadEvent calls this method again with the event's group
                // and zip.
                return;
            }
        }
    }

    /**
     * Shows the decor_should_wait_current string as a centered toast through host.
     */
    public static void showWaitToast(DataCenter host) {
        host.showToastSysCenter(R.string.decor_should_wait_current);
    }
}
