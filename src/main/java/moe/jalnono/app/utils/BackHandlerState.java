/*
 * Empty subclass of NavigationEventInfo that adds no state or behavior.
 */
package moe.jalnono.app.utils;

import androidx.navigationevent.NavigationEventInfo;

public final class BackHandlerState extends NavigationEventInfo {
}
