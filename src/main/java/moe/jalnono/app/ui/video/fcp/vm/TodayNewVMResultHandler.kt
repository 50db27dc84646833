package moe.jalnono.app.ui.video.fcp.vm
