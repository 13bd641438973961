/*
 * Part of the backend stand-in (see UpServer): the medals. A medal is earned by what the user's
 * stored state shows: achievement medals by the days checked in, activity medals by the
 * returning-user rewards received. The earn time is kept from the first call that finds it earned.
 */
package server;

import com.ixdevex.uplive.proto.activity.ActivityMedalInfoOuterClass.ActivityMedalInfo;
import com.ixdevex.uplive.proto.activity.MedalApiTypeTaskList;
import com.ixdevex.uplive.proto.activity.MedalApiWall;
import com.ixdevex.uplive.proto.activity.MedalResourceInfoOuterClass.MedalResourceInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MedalCalls {
    /** id, type (1 achievement, 2 activity), task type, name, intro, how many days/rewards earn it. */
    static final Object[][] MEDALS = {
            {1L, 1, 1, "First check-in", "Check in for the first time.", 1},
            {2L, 1, 1, "Week of check-ins", "Check in on seven days.", 7},
            {3L, 2, 0, "Welcome back", "Receive a reward of the returning-user activity.", 1}};

    private final UpServer server;
    /** When each user earned each medal (ms), by uid then medal id. */
    public final Map<Long, Map<Long, Long>> earned = new ConcurrentHashMap<>();

    MedalCalls(UpServer server) {
        this.server = server;
    }

    MedalCalls register() {
        server.route("/medal/wall", (body, caller) ->
                wall(SettingsCheckinCalls.signedIn(caller), MedalApiWall.Request.parseFrom(body)));
        server.route("/medal/task/list", (body, caller) ->
                tasks(SettingsCheckinCalls.signedIn(caller), MedalApiTypeTaskList.Request.parseFrom(body)));
        return this;
    }

    private long completeTime(UpServer.User user, Object[] medal) {
        int progress = (Integer) medal[1] == 1
                ? server.settings.checkins.getOrDefault(user.uid, java.util.Set.of()).size()
                : server.settings.received.getOrDefault(user.uid, java.util.Set.of()).size();
        if (progress < (Integer) medal[5]) {
            return 0L;
        }
        return earned.computeIfAbsent(user.uid, u -> new ConcurrentHashMap<>())
                .computeIfAbsent((Long) medal[0], id -> System.currentTimeMillis());
    }

    private static MedalResourceInfo image(Object[] medal) {
        String path = "/cdn/medal/" + medal[0];
        return MedalResourceInfo.newBuilder().setType(1).setUrl(path + ".png").setDisabledUrl(path + "_off.png").build();
    }

    MedalApiWall.Response wall(UpServer.User user, MedalApiWall.Request request) {
        MedalApiWall.Response.Builder response = MedalApiWall.Response.newBuilder();
        for (Object[] medal : MEDALS) {
            if ((Integer) medal[1] == request.getMedalType()) {
                response.addMedalInfos(ActivityMedalInfo.newBuilder().setMedalId((Long) medal[0])
                        .setMedalType((Integer) medal[1]).setTaskType((Integer) medal[2]).setName((String) medal[3])
                        .setCompleteTime(completeTime(user, medal)).addResources(image(medal)));
            }
        }
        return response.build();
    }

    /** The medal's task; a task type other than 0 must be the medal's. Unknown medals have none. */
    MedalApiTypeTaskList.Response tasks(UpServer.User user, MedalApiTypeTaskList.Request request) {
        MedalApiTypeTaskList.Response.Builder response = MedalApiTypeTaskList.Response.newBuilder();
        for (Object[] medal : MEDALS) {
            if ((Long) medal[0] == request.getMedalId()
                    && (request.getTaskType() == 0 || request.getTaskType() == (Integer) medal[2])) {
                response.addTaskInfos(MedalApiTypeTaskList.MedalTaskInfo.newBuilder().setMedalId((Long) medal[0])
                        .setName((String) medal[3]).setIntro((String) medal[4])
                        .setCompleteTime(completeTime(user, medal)).addResources(image(medal)));
            }
        }
        return response.build();
    }
}
