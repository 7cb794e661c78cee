package com.calvitix.deflex.service.history;

import com.calvitix.deflex.service.getcartitem.CartInfo;

// A line of a placed order: the cart line it was
public class OrderDatum extends CartInfo {
}
