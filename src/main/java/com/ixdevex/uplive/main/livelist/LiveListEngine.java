/*
 * Requests go out as protobuf messages through NetworkSender, and each answer is read by field
 * name through the protobuf descriptor. This lets one load method serve any answer type that has
 * rooms and has_more fields. The parse step returns a NovelFeedResult, a non-success code or the
 * parsing exception, and the result step sends only a NovelFeedResult to the listener. toResult
 * orders a page as the optional recommend card first, then the rooms, then up to two rank cards.
 * toModel converts each room.
 */
package com.ixdevex.uplive.main.livelist;

import android.content.Context;

import com.google.protobuf.Descriptors;
import com.google.protobuf.Message;
import com.ixdevex.uplive.live.model.LanguageLabelModel;
import com.ixdevex.uplive.main.livelistnew.LiveListBaseAdapter;
import com.ixdevex.uplive.common.APIConfigs;
import com.ixdevex.uplive.model.db.LiveListModel;
import com.ixdevex.uplive.net.ApiCallbacks;
import com.ixdevex.uplive.net.NetworkSender;
import com.ixdevex.uplive.proto.LiveDetailInfoOuterClass;
import com.ixdevex.uplive.proto.LiveNearbyList;
import com.ixdevex.uplive.proto.ResultResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger3;
import unnamed.NovelFeedResult;

/**
 * The live lists' calls to the backend. A page of rooms comes back as a NovelFeedResult (its rooms
 * and whether more follow); a refused or failed call reaches the error callback.
 */
public class LiveListEngine {
    /**
     * Used as the context of every request this instance sends.
     */
    private final Context context;

    public LiveListEngine(Context context) {
        this.context = context;
    }

    /** The rooms nearest to the place, optionally of one label. */
    public void getNearbyList(double latitude, double longitude, int page, String labelValue,
                              ApiCallbacks.ResponseListener<NovelFeedResult> listener, ApiCallbacks.ErrorCallback callback) {
        // A null label becomes the empty string, because protobuf string setters throw on null.
        LiveNearbyList.Request request = LiveNearbyList.Request.newBuilder().setLatitude(latitude)
                .setLongitude(longitude).setPage(page).setLabelValue(labelValue == null ? "" : labelValue).build();
        load(context, request, APIConfigs.getLiveNearbyListUrl(), LiveNearbyList.Response.class, listener, callback);
    }

    /** Sends the request and gives the answer's rooms; the answer type has fields rooms and has_more (and may have recommend). */
    public static <R extends Message> void load(Context context, Message request, String url, Class<R> answer,
                                                ApiCallbacks.ResponseListener<NovelFeedResult> listener,
                                                ApiCallbacks.ErrorCallback callback) {
        // The first lambda's return value is the argument handed to the second lambda.
        NetworkSender.sendRequest(context, request, url, object -> {
            ResultResponse.Result result = (ResultResponse.Result) object;
            // The code itself is returned, so the error callback receives the ResultResponse.Code
            // rather than an exception.
            if (result.getCode() != ResultResponse.Code.SC_SUCCESS) {
                return result.getCode();
            }
            try {
                // unpack throws when the payload is another type, and toResult throws when rooms
                // or has_more is missing. Either way the exception is returned and ends up at the
                // error callback.
                return toResult(result.getData().unpack(answer));
            } catch (Exception e) {
                Logger3.logException(e);
                return e;
            }
        }, (Object parsed) -> {
            // Anything else, a Code or an exception, goes to the error callback.
            if (parsed instanceof NovelFeedResult) {
                listener.onResponse((NovelFeedResult) parsed);
            } else {
                callback.onError(parsed);
            }
        }, callback::onError);
    }

    @SuppressWarnings("unchecked")
    private static NovelFeedResult toResult(Message response) {
        NovelFeedResult page = new NovelFeedResult();
        page.list = new ArrayList<>();
        // Required field: if the name is absent, the lookup yields null and getField throws, which
        // load catches.
        Object rooms = response.getField(response.getDescriptorForType().findFieldByName("rooms"));
        for (LiveDetailInfoOuterClass.LiveDetailInfo info : (List<LiveDetailInfoOuterClass.LiveDetailInfo>) rooms) {
            page.list.add(toModel(info));
        }
        // The recommended rooms come as one discover card first.
        Descriptors.FieldDescriptor recommend = response.getDescriptorForType().findFieldByName("recommend");
        // Optional field: an answer type without recommend gives no card.
        List<LiveDetailInfoOuterClass.LiveDetailInfo> picks = recommend == null ? new ArrayList<>()
                : (List<LiveDetailInfoOuterClass.LiveDetailInfo>) response.getField(recommend);
        if (!picks.isEmpty()) {
            LanguageLabelModel label = new LanguageLabelModel();
            label.setLiveListModels(new ArrayList<>());
            for (LiveDetailInfoOuterClass.LiveDetailInfo info : picks) {
                label.getLiveListModels().add(toModel(info));
            }
            // The card's banners follow its rooms as ad cells (viewType 34).
            Descriptors.FieldDescriptor ads = response.getDescriptorForType().findFieldByName("ads");
            // Ads are read only when there are recommended rooms, so ads without picks are
            // dropped. An element that is not an AdvertisementInfo fails the cast, and load
            // catches that.
            for (Object ad : ads == null ? new ArrayList<>() : (List<Object>) response.getField(ads)) {
                LiveListModel banner = new LiveListModel();
                banner.setViewType(34);
                banner.setAdvertisementInfo((com.ixdevex.uplive.proto.AdvertisementInfoOuterClass.AdvertisementInfo) ad);
                label.getLiveListModels().add(banner);
            }
            LiveListModel card = new LiveListModel();
            card.setViewType(LiveListBaseAdapter.TYPE_DISCOVER_RECOMMEND);
            card.setLanguageLabelModel(label);
            // Inserted ahead of the rooms already added. For example, 5 rooms, 2 picks and 1 ad
            // give the card (holding 3 cells) followed by the 5 rooms.
            page.list.add(0, card);
        }
        // The new people's and the potential anchors' avatars come as their rank cards after the rooms.
        addRankCard(page, response, "new_rank_avatars", LiveListBaseAdapter.TYPE_NEW_RANK);
        addRankCard(page, response, "potential_rank_avatars", LiveListBaseAdapter.TYPE_POTENTIAL_RANK);
        // An unset proto3 bool reads as false, so no more pages are assumed.
        page.hasMore = (Boolean) response.getField(response.getDescriptorForType().findFieldByName("has_more"));
        return page;
    }

    @SuppressWarnings("unchecked")
    private static void addRankCard(NovelFeedResult page, Message response, String field, int viewType) {
        Descriptors.FieldDescriptor avatars = response.getDescriptorForType().findFieldByName(field);
        // A card is added only when the field exists and holds at least one avatar, in the order
        // new rank then potential rank.
        if (avatars != null && response.getRepeatedFieldCount(avatars) > 0) {
            LiveListModel card = new LiveListModel();
            card.setViewType(viewType);
            card.getAvatarList().addAll((List<String>) response.getField(avatars));
            page.list.add(card);
        }
    }

    /** A room of the backend as the lists keep it. */
    public static LiveListModel toModel(LiveDetailInfoOuterClass.LiveDetailInfo info) {
        LiveListModel model = new LiveListModel();
        model.setUid(info.getUid());
        model.setRoomId(info.getRoomId());
        model.setUsername(info.getUsername());
        model.setAvatar(info.getAvatar());
        model.setCountry(info.getCountry());
        model.setLiveCoverUrl(info.getLiveCoverUrl());
        model.setOnlineTotal(info.getOnline());
        // Locale.US keeps the decimal point a dot in any device language; 12.46 km becomes "12.5".
        model.setDistance(String.format(java.util.Locale.US, "%.1f", info.getDistanceKm()));
        model.setVipLimit(info.getVipLimit());
        model.setCountryLimit(info.getCountryLimit());
        model.setRechargeLive(info.getRechargeLive());
        // The first of these LiveLabel objects is what LiveListHolder.setLabel shows in its chip.
        model.getLabelModels().addAll(info.getLabelsList());
        model.setRoomTitle(info.getRoomTitle());
        model.setRoomType(info.getRoomType());
        model.setMultiNum(info.getMultiNum());
        model.setGender(info.getGender());
        // Values are wrapped in commas on both sides, e.g. "en" and "ar" give ",en,ar,", so a
        // search for ",en," matches whole values only. A room with no labels stores "" instead of
        // ",".
        StringBuilder labels = new StringBuilder(",");
        for (LiveDetailInfoOuterClass.LiveLabel label : info.getLabelsList()) {
            labels.append(label.getLabelValue()).append(',');
        }
        model.setLabels(labels.length() > 1 ? labels.toString() : "");
        return model;
    }
}
