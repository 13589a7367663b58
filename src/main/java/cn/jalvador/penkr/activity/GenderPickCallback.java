/*
 * Forwards the index chosen in the gender dialog, as a string, to updateGenderOrBirthday with a
 * null birthday.
 */
package cn.jalvador.penkr.activity;

import cn.jalvador.library.view.OnSelectListener;

class GenderPickCallback   implements OnSelectListener{
    final GenderClickListener parent;
    GenderPickCallback(GenderClickListener parent){
        this.parent=parent;
    }
    @Override
    public void onSelect(int index) {
        parent.activity.updateGenderOrBirthday(String.valueOf(index), null);
    }
}
