/*
 * Orders users by a pinyin key, the alias pinyin when set and the nickname pinyin otherwise, with
 * "@" keys at the front and "#" keys at the end.
 */
package cn.jalvador.penkr.utils;

import android.text.TextUtils;

import cn.jalvador.penkr.model.User;

import java.util.Comparator;

public class UserSortComparator implements Comparator {

    public int compareUsers(User leftUser, User rightUser) {

        // An empty or null alias_py falls back to nickname_py, so alias_py "" with nickname_py
        // "zhang" sorts as "zhang".
        String left = TextUtils.isEmpty(leftUser.alias_py) ? leftUser.nickname_py : leftUser.alias_py;
        String right = TextUtils.isEmpty(rightUser.alias_py) ? rightUser.nickname_py : rightUser.alias_py;

        // "@" always sorts first and "#" always sorts last; two equal keys are equal.
        if (left.equals(right))
            return 0;
        else if (left.equals("@") || right.equals("#"))
            return -1;
        else if (left.equals("#") || right.equals("@"))
            return 1;
        else
            return left.compareTo(right);
    }

    @Override
    public int compare(Object left, Object right) {
        return compareUsers((User) left, (User) right);
    }
}
