/*
 * Declares how a BreadcrumbWriter is registered as a handler.
 */
package breadcrumbs

import crashlog.BreadcrumbWriter

interface BreadcrumbRegistry {
    fun registerHandler(handler: BreadcrumbWriter)
}
