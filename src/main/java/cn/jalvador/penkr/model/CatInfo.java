/*
 * Holds one goods category with its id, name, parent id and order value, all strings set by the
 * constructor.
 */
package cn.jalvador.penkr.model;

/**
 * Description:商品分类
 */
public class CatInfo {
    public String cat_id;
    public String cat_name;
    public String parent_id;
    public String p_order;

    public CatInfo(String catId,String catName,String parentId,String p_order){
        this.cat_id=catId;
        this.cat_name=catName;
        this.parent_id=parentId;
        this.p_order=p_order;
    }
}
