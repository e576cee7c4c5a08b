package xfkj.fitpro.model;

/**
 * The product information the watch reports about itself.
 */
public class ProductInfoModel {
}
