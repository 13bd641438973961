/*
 * Mutable data holder for a share request: an enabled flag and a nested Content with title and
 * link, all exposed through plain getters and setters. A new request starts with enabled false and
 * content null until the setters are called.
 */
package unnamed;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
public class ShareRequest  extends BaseInfo{
    public boolean enabled;
    /**
     * Stays null until setContent is called, so callers must check it before reading the title or
     * link.
     */
    public Content content;
    @MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilecommon-multimediabiz")
    public static class Content {
        public String title;
        public String link;

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    public Content getContent() {
        return content;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
