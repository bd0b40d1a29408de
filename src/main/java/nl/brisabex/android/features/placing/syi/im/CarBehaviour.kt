package nl.brisabex.android.features.placing.syi.im

/**
 * Cars are matched by licence plate: the process call waits for the recognised picture and a plate,
 * and the tags are the plate and mileage.
 */
class CarBehaviour : ImModelBehaviour {

    override fun canCallProcessApi(dataModel: ImDataModel): Boolean =
        dataModel.images?.firstOrNull()?.id != null && !dataModel.licencePlate.isNullOrBlank()

    override fun getCarInfoRequest(dataModel: ImDataModel): UserInputRequest =
        UserInputRequest.CarInfo(dataModel.licencePlate ?: dataModel.detectedLicensePlate, dataModel.mileage)

    override fun getTagsRequest(dataModel: ImDataModel): UserInputRequest = getCarInfoRequest(dataModel)

    override fun getUserInfoRequestForTagsClick(dataModel: ImDataModel): UserInputRequest = getCarInfoRequest(dataModel)

    override fun needsCarInfo(dataModel: ImDataModel): Boolean = dataModel.licencePlate.isNullOrBlank()

    override fun needsTags(): Boolean = false
}
