package cn.jalvador.library.db.dao;

import de.greenrobot.dao.Property;

 /**
 * Properties of entity TempConversations.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class TempConversationsDao$Properties{

	 /**
	  * Ordinals 0 to 4 must match the column order in createTable, bindValues and readEntity.
	  */
	 public static final Property id = new Property(0, Long.class, "id", true, "ID");
     /**
      * The Java field name is userIdentity here, but the property name and column keep the
      * underscore form.
      */
     public static final Property userIdentity = new Property(1, String.class, "user_identity", false, "USER_IDENTITY");
     public static final Property chatname = new Property(2, String.class, "chatname", false, "CHATNAME");
     public static final Property type = new Property(3, String.class, "type", false, "TYPE");
     public static final Property ext = new Property(4, String.class, "ext", false, "EXT");
}
