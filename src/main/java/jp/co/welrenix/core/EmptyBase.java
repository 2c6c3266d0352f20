package jp.co.welrenix.core;

/**
 * Declares a class with no fields or methods.
 */
class EmptyBase {
}
