// Stand-in for the Badge interface of BadgeView (q.rorbin.badgeview), which no reachable registry
// serves: the settings of a number badge bound to a view, each returning the badge for chaining.
package q.rorbin.badgeview;

public interface Badge {

    /** Shows the number; 0 or less hides the badge. */
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    /** Where on the target the badge sits, as Gravity flags (e.g. Gravity.END | Gravity.TOP). */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeTextColor(int color);

    Badge setGravityOffset(float offset, boolean isDpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    void hide(boolean animate);
}
