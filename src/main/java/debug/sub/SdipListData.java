/*
 * Holds one SDip row's state, namely its label, id, checked flag and selectable flag, with
 * chaining setters used while the list is built. setupData binds it to a SdipListDataView, and it
 * acts as that view's checkbox listener, so a tap first records the new state here and then passes
 * the same event on to the outer listener. Keeping the flag here lets setupData restore the
 * checkbox from this object whenever a view is bound to it.
 */
package debug.sub;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import debug.Lib.DebugUtil;
import debug.Lib.LayoutData;
import debug.Lib.ListItem;

final class SdipListData implements ListItem, CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
    private CharSequence text = "";
    private boolean checkFlag = false;
    private boolean selectable = false;
    private int id;

    private CompoundButton.OnCheckedChangeListener mListener = null;

    public SdipListData()
    {

    }

    @Override
    public View createView(Context aContext)
    {
        return new SdipListDataView(aContext);
    }

    public boolean getCheckFlag()
    {
        return checkFlag;
    }

    public int getId()
    {
        return id;
    }

    public boolean getSelectable()
    {
        return selectable;
    }

    public CharSequence getText()
    {
        return text;
    }

    @Override
    public synchronized void onCheckedChanged(CompoundButton aButtonView, boolean aIsChecked)
    {
        // The flag is stored before the outer listener runs, so the listener sees this row already
        // updated.
        setCheckFlag(aIsChecked);

        if (mListener != null)
        {
            mListener.onCheckedChanged(aButtonView, aIsChecked);
        }
    }

    /**
     * The row view registers this on the label text, so clicks on the text do nothing.
     */
    @Override
    public synchronized void onClick(View aView)
    {

    }

    public SdipListData setCheckFlag(boolean aFlag)
    {
        checkFlag = aFlag;
        return this;
    }

    public SdipListData setId(int aId)
    {
        id = aId;
        return this;
    }

    public SdipListData setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener aListener)
    {
        mListener = aListener;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setSelectable(boolean selectable)
    {
        this.selectable = selectable;
    }

    public SdipListData setText(CharSequence aText)
    {
        text = aText;
        return this;
    }

    @Override
    public View setupData(View aView, LayoutData aLayoutData)
    {
        final SdipListDataView view = (SdipListDataView)aView;
        view.setData(this);
        view.setLayoutData(aLayoutData);
        // Selectable rows get the normal item color and the rest get the off color; in this class
        // the flag has no other effect.
        view.setBackgroundColor((selectable) ? DebugUtil.ITEM_COLOR_NORMAL : DebugUtil.ITEM_COLOR_OFF);

        return view;
    }
}
