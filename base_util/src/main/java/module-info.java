/**
 * Exports the ln.base_util package, ClassUtil included, to other modules.
 */
module ln.base_util {
    exports ln.base_util;
}
