/*
 * Pairs a MenuAction with its display label, using value equality on both fields.
 */
package moe.jalnono.app.ui.items;

public final class MenuRowSpec {
    public final MenuAction action;
    public final String label;

    public MenuRowSpec(MenuAction action, String label) {
        this.action = action;
        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = true;
        // A spec equals itself at once. Otherwise it is equal only to another MenuRowSpec with the
        // same action constant and an equal label.
        if (this != other) {
            if (other instanceof MenuRowSpec) {
                if (this.action == ((MenuRowSpec) other).action && this.label.equals(((MenuRowSpec) other).label)) {
                    return result;
                }
            }

            result = false;
            return result;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // The hash is action's hash times 31 plus label's hash, so any two specs that are equal
        // also share a hash.
        return this.label.hashCode() + (this.action.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "MenuRowSpec(action=" + this.action + ", label=" + this.label + ")";
    }
}
