/*
 * Base callback whose connect and disconnect hooks do nothing unless overridden.
 */
package com.telvevo.cfbsz.network;

public class NetworkChangeObserver {


    public  void onNetworkConnected(NetType type){
        
    }



    public void onNetworkDisconnect(){
        
    }
}
