// Stand-in for the payment service, which can't be had.
package payment;

public class PaymentService {

	/** Asks whether the payment went through; this stand-in always answers unpaid (false). */
	public static boolean pay() {
		return false;
	}
}
