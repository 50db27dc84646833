/*
 * Starts background source-host loading on AppVM or fetches it directly.
 */
package moe.jalnono.app

import moe.jalnono.app.vm.AppVM

class AppStartupTask(
  val vm: AppVM,
  val isSystemKill: Boolean
) {

  fun launchSourceHosts() {
    vm.isSystemKill = isSystemKill
    val job = vm.sourceHostsJob
    // Relaunches only when no load job exists or the previous one has ended.
    if (job == null || !job.isActive) {
      vm.sourceHostsJob = vm.launch(null) { vm.loadHostList() }
    }
  }

  suspend fun fetchSourceHosts() {
    vm.fetchAndApplySourceHosts()
  }
}
