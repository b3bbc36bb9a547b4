/*
 * Keeps ProductAuthority records in a cluster-wide Hazelcast map keyed by product name, reached
 * through one lazily created instance per JVM; init stores the record under "IM", and the
 * no-argument get reads that same key.
 */
package cn.com.midelia.im.cluster.auth;

import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.IMap;

public class ProductAuthorityManager {
    private static ProductAuthorityManager productAuthorityManager;
    private static IMap<String,ProductAuthority> dataMap;
    
    private ProductAuthorityManager(){
        // The map handle goes into a static field, so it is set once, when getInstance first
        // builds the instance.
        dataMap = Hazelcast.getMap("PACache_Cluster");
    }
    
    public static ProductAuthorityManager getInstance(){
        if(productAuthorityManager ==null){
            synchronized(ProductAuthorityManager.class){
                if(productAuthorityManager ==null){
                    productAuthorityManager = new ProductAuthorityManager();
                }
            }
        }
        return productAuthorityManager;
    }
    
    public ProductAuthority get(){
        return this.get("IM");
    }
    
    public ProductAuthority get(String pname){
        return dataMap.get(pname);
    }
    
    public void init(ProductAuthority productAuthority){
        dataMap.put("IM", productAuthority);
    }
}
