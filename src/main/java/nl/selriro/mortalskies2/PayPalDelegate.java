package nl.selriro.mortalskies2;

import com.paypal.android.MEP.PayPalResultDelegate;

import java.io.Serializable;

/**
 * Payment result callbacks. Each one goes to GameManager's AppStoreScenePtr, which must be set
 * before a payment ends, or the call throws NullPointerException.
 */
public class PayPalDelegate implements PayPalResultDelegate, Serializable{

	/**
	 * A fixed ID keeps serialized instances compatible.
	 */
	private static final long serialVersionUID = 4853L;
    
	InAppStoreScene AppStoreScene;
    
    public void onPaymentSucceeded(String payKey, String paymentStatus){
    	//Forward the succeeded payment to the store scene
    	GameManager.sharedDirector().AppStoreScenePtr.PayPalSucceeded(payKey,paymentStatus);
    }
    
    public void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage){
    	//Forward the failed/rejected payment to the store scene
    	GameManager.sharedDirector().AppStoreScenePtr.PayPalFailed(paymentStatus,  correlationID,  payKey,  errorID,  errorMessage);
    }
    
    public void onPaymentCanceled(String paymentStatus){
    	//Forward the canceled payment to the store scene
    	GameManager.sharedDirector().AppStoreScenePtr.PayPalCanceled(paymentStatus);
    }
}
