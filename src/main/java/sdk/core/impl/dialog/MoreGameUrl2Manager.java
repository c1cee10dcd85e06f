package sdk.core.impl.dialog;

/**
 * The more-games list of the second URL, shown as the first.
 */
public class MoreGameUrl2Manager extends MoreGameManager {
    public static MoreGameUrl2Manager instance;
}
