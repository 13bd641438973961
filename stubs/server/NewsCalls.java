/*
 * Part of the backend stand-in (see UpServer): the news and the users' stories. News are kept in
 * memory, newest first; a page holds the PAGE_SIZE items that follow the given order id.
 */
package server;

import com.ixdevex.uplive.proto.NewsList;
import com.ixdevex.uplive.proto.ResultResponse;
import com.ixdevex.uplive.proto.StoryReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class NewsCalls {
    static final int PAGE_SIZE = 10;

    /** A news item, or a story when vuid is set. */
    public static class Item {
        final long orderId;
        final int category;
        final long vuid;
        final String title;
        final long createTime;

        Item(long orderId, int category, long vuid, String title, long createTime) {
            this.orderId = orderId;
            this.category = category;
            this.vuid = vuid;
            this.title = title;
            this.createTime = createTime;
        }
    }

    private final UpServer server;
    private final AtomicLong nextOrderId = new AtomicLong(1);
    /** Newest first. */
    final List<Item> items = new CopyOnWriteArrayList<>();
    final Map<Integer, String> categories = new ConcurrentHashMap<>();
    final Map<Long, Long> storyViews = new ConcurrentHashMap<>();

    NewsCalls(UpServer server) {
        this.server = server;
    }

    void register() {
        server.route("/news/list", (body, caller) -> list(NewsList.Request.parseFrom(body), caller));
        server.route("/news/story/report", (body, caller) -> report(StoryReport.Request.parseFrom(body), caller));
    }

    public void addCategory(int category, String name) {
        categories.put(category, name);
    }

    /** Adds a news item of the category (vuid 0) or a story of the user vuid. */
    public void addNews(int category, long vuid, String title) {
        items.add(0, new Item(nextOrderId.getAndIncrement(), category, vuid, title, System.currentTimeMillis()));
    }

    NewsList.Response list(NewsList.Request request, UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        NewsList.Response.Builder response = NewsList.Response.newBuilder();
        int category = request.getCategory();
        if (request.getWithCategories()) {
            List<Integer> ids = new ArrayList<>(categories.keySet());
            ids.sort(null);
            for (int id : ids) {
                response.addCategories(NewsList.Category.newBuilder().setCategory(id).setCname(categories.get(id)));
            }
            if (!ids.isEmpty()) {
                category = ids.get(0);
            }
        }
        long after = request.getOrderId().isEmpty() ? Long.MAX_VALUE : Long.parseLong(request.getOrderId());
        for (Item item : items) {
            if (response.getNewsCount() == PAGE_SIZE) {
                break;
            }
            boolean wanted = request.getVuid() != 0 ? item.vuid == request.getVuid()
                    : item.vuid == 0 && item.category == category;
            if (wanted && item.orderId < after) {
                response.addNews(NewsList.News.newBuilder().setOrderId(String.valueOf(item.orderId))
                        .setTitle(item.title).setCname(categories.getOrDefault(item.category, ""))
                        .setCreateTime(item.createTime).setCategory(item.category)
                        .setH5Url(server.baseUrl() + "/news/page/" + item.orderId));
            }
        }
        return response.build();
    }

    StoryReport.Response report(StoryReport.Request request, UpServer.User caller) throws UpServer.Refusal {
        if (caller == null) {
            throw new UpServer.Refusal(ResultResponse.Code.SC_ACCOUNT_NOT_LOGIN);
        }
        long views = storyViews.merge(request.getVuid(), 1L, Long::sum);
        return StoryReport.Response.newBuilder().setViews(views).build();
    }
}
