/*
 * Mutable holder of layout progress: space available, current position, item and layout
 * directions, and start and end lines. recycle defaults to true, and toString prints every field
 * except preLayout, infinite and recycle.
 */
package unnamed;

public class LayoutState {

    public boolean preLayout;


    public int available;

    public int currentPosition;

    public boolean infinite;
    public int itemDirection;

    public int layoutDirection;

    public boolean recycle = true;

    public int startLine = 0;

    public int endLine = 0;

    @Override
    public java.lang.String toString() {
        return new StringBuilder("LayoutState{mAvailable=").append(available).append(", mCurrentPosition=").append(currentPosition).append(", mItemDirection=").append(itemDirection).append(", mLayoutDirection=").append(layoutDirection).append(", mStartLine=").append(startLine).append(", mEndLine=").append(endLine).append('}').toString();
    }
}
