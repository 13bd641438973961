package com.ixdevex.uplive.main.leisure.model;

/** The settings of the diamond-to-coin exchange (minimal: the owner's version holds its fields). */
public class DiamondExchangeConfigModel {
}
