// Stand-in for the pay SDK's order (a billing service is not rebuilt here): only its type is used.
package com.pay.paytypelibrary;

import java.io.Serializable;

public class OrderInfo implements Serializable {
}
