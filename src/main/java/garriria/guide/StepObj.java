/*
 * Holds a title, subtitle and content string, and each setter returns the same instance so calls
 * can chain after newObj(). MenuActivity uses content both as page HTML and as its "review" and
 * "ad" markers.
 */
package garriria.guide;

public class StepObj {
    private String title;
    private String subtitle;
    private String content;

    public static StepObj newObj() {
        return new StepObj();
    }

    public String getTitle() {
        return title;
    }

    public StepObj setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public StepObj setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public String getContent() {
        return content;
    }

    public StepObj setContent(String content) {
        this.content = content;
        return this;
    }
}
