// Stand-in for Umeng share (com.umeng.socialize.shareboard.ShareBoardConfig, not served): the look
// of the share board.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_CENTER = 1;
    public static final int BG_SHAPE_CIRCULAR = 1;

    /**
     * Both setters keep nothing here, so the board's position and item shape have no effect,
     * unlike Umeng share.
     */
    public void setShareboardPostion(int position) {
    }

    public void setMenuItemBackgroundShape(int shape) {
    }
}
