/*
 * Holds one store: identity, name, address, latitude and longitude as strings, and its enterprise
 * identity.
 */
package cn.jalvador.penkr.model;

/**
 * Description:门店实体类
 */
public class StoreInfo {
        public String latitude;
        public String store_identity;
        public String address;
        public String store_name;
        public String longitude;

        public String enterprise_identity;
}
