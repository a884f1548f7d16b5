/**
 * Open, so every package permits deep reflective access at run time.
 */
open module ln.base_reflection {
    requires ln.base_util;
    requires annotations;
    exports ln.base_reflection;
}
