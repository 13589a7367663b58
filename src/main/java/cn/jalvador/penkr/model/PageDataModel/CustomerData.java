/*
 * Holds a list of users together with a type string.
 */
package cn.jalvador.penkr.model.PageDataModel;

import cn.jalvador.penkr.model.User;

import java.util.List;

public class CustomerData {
    public String type;
    public List<User> users;

}
