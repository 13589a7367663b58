/*
 * Routes an inbound packet by the request type in its p body. For types 13 and 14, the e payload
 * is rebuilt field by field through its builder and posted to the handler as a Message that wraps
 * the sid and the body. Types 1 and 2 read a status from f and call cn.jpush.android.a_2 depending
 * on it. When a body exists, the raw bytes are then passed to cn.jpush.android.util.a_2.a with two
 * strings from z_2. The static initializer fills z_2 once at class load, and both methods read it
 * by index.
 */
package cn.jpush.b.a.b;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.a.a.af;
import cn.jpush.a.a.ao;
import cn.jpush.a.a.aq;
import cn.jpush.a.a.ar;
import cn.jpush.a.a.ba;
import cn.jpush.android.util.z;

import java.util.Iterator;

public final class t {
    /**
     * Filled once by the static initializer, with one entry in each of the slots 0 through 8.
     */
    private static final String[] z_2;
    static {
        // Builds the string table; each entry is XORed with a five-value key
        String[] decoded = new String[9];
        // index is the next slot to write. nextCase chooses the step that runs after an entry is
        // finished, and starting at -1 makes the default case fill slot 0 first.
        int index = 0;
        String encoded = "";
        int nextCase = -1;
        nextEntry: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int state;
            // State 0 transforms the character at position, and state 1 checks whether every
            // character has been transformed.
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    int keyPosition = position;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[position];
                        int key;
                        // The key is chosen by keyPosition modulo 5. For example, position 7 gives
                        // 7 % 5 = 2 and is XORed with 49.
                        switch (keyPosition % 5) {
                            case 0:
                                key = 97;
                                break;
                            case 1:
                                key = 12;
                                break;
                            case 2:
                                key = 49;
                                break;
                            case 3:
                                key = 115;
                                break;
                            default:
                                key = 81;
                                break;
                        }
                        buffer[position] = (char) (key ^ ch);
                        position = keyPosition + 1;
                        // A nonzero length breaks out after one character, so each pass transforms
                        // a single character and then returns to the length check through state 1.
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyPosition = position;
                        position = length;
                    }
                    state = 1;
                    continue;
                }
                // Once position reaches length, the transformed text is interned. The nextCase
                // switch then stores it and moves index to the next slot.
                if (length <= position) {
                    String value = new String(chars).intern();
                    switch (nextCase) {
                        case 0:
                            decoded[index] = value;
                            index = 2;
                            encoded = "";
                            nextCase = 1;
                            continue nextEntry;
                        case 1:
                            decoded[index] = value;
                            index = 3;
                            encoded = "";
                            nextCase = 2;
                            continue nextEntry;
                        case 2:
                            decoded[index] = value;
                            index = 4;
                            encoded = "";
                            nextCase = 3;
                            continue nextEntry;
                        case 3:
                            decoded[index] = value;
                            index = 5;
                            encoded = "";
                            nextCase = 4;
                            continue nextEntry;
                        case 4:
                            decoded[index] = value;
                            index = 6;
                            encoded = "";
                            nextCase = 5;
                            continue nextEntry;
                        case 5:
                            decoded[index] = value;
                            index = 7;
                            encoded = "";
                            nextCase = 6;
                            continue nextEntry;
                        case 6:
                            decoded[index] = value;
                            index = 8;
                            encoded = "";
                            nextCase = 7;
                            continue nextEntry;
                        case 7:
                            decoded[index] = value;
                            // The array is assigned to z_2 only after the ninth entry is stored,
                            // so z_2 is never seen half filled.
                            z_2 = decoded;
                            break nextEntry;
                        default:
                            decoded[index] = value;
                            index = 1;
                            encoded = "";
                            nextCase = 0;
                            continue nextEntry;
                    }
                }
                state = 0;
            }
        }
    }
    /**
     * baseData must be a cn.jpush.b.a.a.c. Any other h subtype throws ClassCastException here.
     */
    public static void a(Context context, Handler handler, cn.jpush.b.a.a.h baseData, byte[] src) {
        cn.jpush.b.a.a.c oc = (cn.jpush.b.a.a.c)baseData;
        p res = oc.a();
        // A missing body ends the call here, so src is not forwarded at the end.
        if (res == null) {
            z.e();
            return;
        }
        // res.a selects the branch. sid, taken from oc.e().a(), travels in any Message that is
        // posted.
        int requestType = res.a;
        long sid = oc.e().a();
        // Table entries 7 and 6 are joined around the type and the sid.
        z.b(z_2[5], z_2[7] + requestType + z_2[6] + sid);
        switch (requestType) {
        case 14: 
            a(handler, sid, res);
            break;
        case 1: 
            af ab = res.f;
            // Type 1 checks f for null first. Status 0 calls a_2.a(true) and then a_2.m(), while
            // any other status or a null f calls a_2.a(false).
            if (ab != null && ab.d() == 0) {
                z.b();
                cn.jpush.android.a_2.a(true);
                cn.jpush.android.a_2.m();
            } else {
                z.b();
                cn.jpush.android.a_2.a(false);
            }
            break;
        case 2: 
            // Unlike type 1, f is read directly here, so it must be present. Status 0 calls
            // a_2.a(false) and then helpers.h.c with the context.
            if (res.f.d() == 0) {
                z.b();
                cn.jpush.android.a_2.a(false);
                cn.jpush.android.helpers.h.c(context);
            } else {
                z.e();
            }
            break;
        case 13: 
            ba oldMcb = (ba)res.e;
            new StringBuilder(z_2[8]).append(sid).append(z_2[3]).append(oldMcb.d());
            z.b();
            // The ba payload is rebuilt from its d, f, h and j values and replaces res.e before
            // the body is posted with code 7501.
            ba newMcb =ba.t().a(oldMcb.d()).a(oldMcb.f()).b(oldMcb.h()).c(oldMcb.j()).a();
            res.e = newMcb;
            Message msg = Message.obtain(handler, 7501, new cn.jpush.b.a.a.b_2(sid, res));
            msg.sendToTarget();
            break;
        // Other types do nothing in the switch but still reach the forwarding call below.
        default:
        }
        // src is forwarded for every type once a body exists, after any Message for types 13 or 14
        // has been queued.
        cn.jpush.android.util.a_2.a(context, z_2[4], z_2[2], src);
    }
    /**
     * Handles type 14, where res.e must be an aq. Each ao in its list is copied through the ao
     * builder from its h, j, d and f values and added to a new group.
     */
    private static void a(Handler handler, long sid, p res) {
        new StringBuilder(z_2[1]).append(sid);
        z.b();
        aq msgList = (aq)res.e;
        ar groupBuilder = aq.e();
        Iterator iterator = msgList.b().iterator();
        while (iterator.hasNext()) {
            ao pushMsg = (ao)iterator.next();
            new StringBuilder(z_2[0]).append(pushMsg.h());
            z.a();
            ao finalMsg = ao.r().c(pushMsg.h()).a(pushMsg.j()).a(pushMsg.d()).b(pushMsg.f()).a();
            groupBuilder.a(finalMsg);
        }
        // The rebuilt group replaces the original payload before posting, so the handler receives
        // only the copied messages.
        res.e = groupBuilder.a();
        // Posted with code 7502, which differs from the 7501 used for type 13, so the two can be
        // told apart on receipt.
        Message msg = Message.obtain(handler, 7502, new cn.jpush.b.a.a.b_2(sid, res));
        msg.sendToTarget();
    }
}
