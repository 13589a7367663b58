/*
 * Holds one page of card coupons with limit, total and page number as strings.
 */
package cn.jalvador.penkr.model.PageDataModel;

import cn.jalvador.penkr.model.Card;

import java.util.List;

public class CardData {
        public List<Card> cards;
        public String limit;
        public String total;
        public String page;
}
