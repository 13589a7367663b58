/*
 * Serializable tag holding its own id and name plus the id and name of its category. toString
 * prints all four fields.
 */
package cn.jalvador.penkr.model.PageDataModel;

import java.io.Serializable;

public class TagInfo implements Serializable{
    public String category_id;
    public String name;
    public String id;
    public String category_name;

    /**
     * Leaves every field null.
     */
    public TagInfo(){}

    /**
     * The argument order is category id, category name, id, name, which differs from the order the
     * fields are declared in.
     */
    public TagInfo(String categoryId,String categoryName,String id,String name){
        this.category_id=categoryId;
        this.category_name=categoryName;
        this.id=id;
        this.name=name;
    }

    @Override
    public String toString() {
        return "TagInfo{" +
                "category_id='" + category_id + '\'' +
                ", name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", category_name='" + category_name + '\'' +
                '}';
    }
}
