// Stand-in for the Tapjoy offerwall SDK (the offerwall service is not rebuilt): a purchase or
// reward request from a placement, which this stand-in never makes.
package com.tapjoy;

public interface TJActionRequest {
}
