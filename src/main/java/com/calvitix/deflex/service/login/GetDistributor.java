package com.calvitix.deflex.service.login;

// The distributor's login answer has the same form as the dealer's
public class GetDistributor extends GetDealer {
}
